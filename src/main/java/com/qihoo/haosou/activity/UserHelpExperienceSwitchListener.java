/*
 * Saves the user-experience preference in AppSettings each time its switch changes, passing the
 * new checked state unchanged.
 */
package com.qihoo.haosou.activity;

import android.widget.CompoundButton;

import com.qihoo.haosou.config.AppSettings;

class UserHelpExperienceSwitchListener implements CompoundButton.OnCheckedChangeListener {

	final SettingUserHelpActivity activity;

	UserHelpExperienceSwitchListener(SettingUserHelpActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		AppSettings.setUserExperience(isChecked);
	}
}
