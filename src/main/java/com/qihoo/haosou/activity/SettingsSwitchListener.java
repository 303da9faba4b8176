/*
 * Saves each checked change to AppSettings as the privacy-mode setting, passing the new value
 * unchanged.
 */
package com.qihoo.haosou.activity;

import android.widget.CompoundButton;

import com.qihoo.haosou.config.AppSettings;

class SettingsSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsActivity activity;

    SettingsSwitchListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppSettings.setPrivacyMode(isChecked);
    }
}
