/*
 * Click handler for the contact row. It inverts contactCheck, which fires any change listener on
 * that checkbox.
 */
package com.qihoo.haosou.activity;

import android.view.View;

class SettingSearchContactToggleListener implements View.OnClickListener {

	final SettingSearchActivity activity;

	SettingSearchContactToggleListener(SettingSearchActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onClick(View v) {
		activity.contactCheck.setChecked(!activity.contactCheck.isChecked());
	}
}
