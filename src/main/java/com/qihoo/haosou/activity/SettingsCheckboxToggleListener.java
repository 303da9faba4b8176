/*
 * Inverts the privacy-mode checkbox on click; any checked-change listener on that checkbox then
 * reacts to the new state.
 */
package com.qihoo.haosou.activity;

import android.view.View;

class SettingsCheckboxToggleListener implements View.OnClickListener {
    final SettingsActivity activity;

    SettingsCheckboxToggleListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.privacyModeCheck.setChecked(!activity.privacyModeCheck.isChecked());
    }
}
