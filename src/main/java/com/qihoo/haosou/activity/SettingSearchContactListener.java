/*
 * Saves the local-contact search preference in AppSettings each time its checkbox changes, using
 * the new checked state unchanged.
 */
package com.qihoo.haosou.activity;

import android.widget.CompoundButton;

import com.qihoo.haosou.config.AppSettings;

class SettingSearchContactListener implements CompoundButton.OnCheckedChangeListener {

	final SettingSearchActivity activity;

	SettingSearchContactListener(SettingSearchActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		AppSettings.setSearchLocalContact(isChecked);
	}
}
