/*
 * Closes the info page screen on click by finishing the SettingWebInfoActivity it holds.
 */
package com.qihoo.haosou.activity;

import android.view.View;

class WebInfoCloseClickListener implements View.OnClickListener {
    final SettingWebInfoActivity activity;

    WebInfoCloseClickListener(SettingWebInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
