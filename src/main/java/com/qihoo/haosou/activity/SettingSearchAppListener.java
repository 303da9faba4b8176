/*
 * Saves the local-app search preference in AppSettings each time its checkbox changes, using the
 * new checked state.
 */
package com.qihoo.haosou.activity;

import android.widget.CompoundButton;

import com.qihoo.haosou.config.AppSettings;

class SettingSearchAppListener implements CompoundButton.OnCheckedChangeListener {

	final SettingSearchActivity activity;

	SettingSearchAppListener(SettingSearchActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		AppSettings.setSearchLocalApp(isChecked);
	}
}
