/*
 * Stores the ad-filter tips setting through the AdPattern instance for the activity on every
 * change, passing the new checked value straight through.
 */
package com.qihoo.haosou.activity;

import android.widget.CompoundButton;

import utils.AdPattern;

class AdFilterTipsSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsActivity activity;

    AdFilterTipsSwitchListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AdPattern.get(activity).SetAdFilterTipsOn(isChecked);
    }
}
