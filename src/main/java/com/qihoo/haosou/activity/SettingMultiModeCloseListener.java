/*
 * Click handler that closes the multi-mode settings screen by finishing the activity passed in at
 * construction.
 */
package com.qihoo.haosou.activity;

import android.view.View;

class SettingMultiModeCloseListener implements View.OnClickListener {

	final SettingMultiModeActivity activity;

	SettingMultiModeCloseListener(SettingMultiModeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
		
	}
}
