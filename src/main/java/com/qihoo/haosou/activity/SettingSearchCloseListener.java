/*
 * Click handler that closes the search settings screen by finishing its activity.
 */
package com.qihoo.haosou.activity;

import android.view.View;

class SettingSearchCloseListener implements View.OnClickListener {

	final SettingSearchActivity activity;

	SettingSearchCloseListener(SettingSearchActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
