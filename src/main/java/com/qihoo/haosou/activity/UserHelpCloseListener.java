/*
 * Click handler that closes the user help screen by finishing its activity.
 */
package com.qihoo.haosou.activity;

import android.view.View;

class UserHelpCloseListener implements View.OnClickListener {

	final SettingUserHelpActivity activity;

	UserHelpCloseListener(SettingUserHelpActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
