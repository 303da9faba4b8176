/*
 * Saves the local-SMS search preference in AppSettings each time its checkbox changes, using the
 * new checked state.
 */
package com.qihoo.haosou.activity;

import android.widget.CompoundButton;

import com.qihoo.haosou.config.AppSettings;

class SettingSearchSmsListener implements CompoundButton.OnCheckedChangeListener {

	final SettingSearchActivity activity;

	SettingSearchSmsListener(SettingSearchActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		AppSettings.setSearchLocalSms(isChecked);
	}
}
