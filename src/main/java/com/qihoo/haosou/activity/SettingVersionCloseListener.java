/*
 * Click handler that closes the version settings screen by finishing its activity.
 */
package com.qihoo.haosou.activity;

import android.view.View;

class SettingVersionCloseListener implements View.OnClickListener {

	final SettingVersionActivity activity;

	SettingVersionCloseListener(SettingVersionActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
