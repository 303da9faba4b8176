/*
 * Click handler for the application row. It inverts applicationCheck, which fires any change
 * listener on that checkbox.
 */
package com.qihoo.haosou.activity;

import android.view.View;

class SettingSearchApplicationToggleListener implements View.OnClickListener {

	final SettingSearchActivity activity;

	SettingSearchApplicationToggleListener(SettingSearchActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onClick(View v) {
		activity.applicationCheck.setChecked(!activity.applicationCheck.isChecked());
	}
}
