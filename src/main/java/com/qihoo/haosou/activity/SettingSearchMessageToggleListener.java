/*
 * Click handler for the message row. It inverts messageCheck, which fires any change listener on
 * that checkbox.
 */
package com.qihoo.haosou.activity;

import android.view.View;

class SettingSearchMessageToggleListener implements View.OnClickListener {

	final SettingSearchActivity activity;

	SettingSearchMessageToggleListener(SettingSearchActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onClick(View v) {
		activity.messageCheck.setChecked(!activity.messageCheck.isChecked());
	}
}
