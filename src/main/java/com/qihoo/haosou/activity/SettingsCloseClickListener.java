/*
 * Closes the settings screen on click by finishing the activity it was built with.
 */
package com.qihoo.haosou.activity;

import android.view.View;

class SettingsCloseClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    SettingsCloseClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
