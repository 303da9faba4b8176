/*
 * Inverts the jsFilterCheck checkbox on click; any checked-change listener on it then reacts to
 * the new state.
 */
package com.qihoo.haosou.activity;

import android.view.View;

class VersionCheckboxToggleListener implements View.OnClickListener {
    final SettingVersionActivity activity;

    VersionCheckboxToggleListener(SettingVersionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.jsFilterCheck.setChecked(!activity.jsFilterCheck.isChecked());
    }
}
