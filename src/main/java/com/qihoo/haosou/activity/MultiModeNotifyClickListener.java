/*
 * Counts a click on the quick-search switch, using its checked state after the click. It writes
 * nothing to settingsManager.
 */
package com.qihoo.haosou.activity;

import android.view.View;

import com.qihoo.haosou._public.funccount.UrlCount;
import com.qihoo.haosou._public.funccount.UrlCount.FunctionCount;

class MultiModeNotifyClickListener implements View.OnClickListener {
	
	final SettingMultiModeActivity activity;
	
	MultiModeNotifyClickListener( SettingMultiModeActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onClick( View v ) {
		boolean isPressed = activity.quickSearchSwitch.isChecked();
		UrlCount.functionCount(FunctionCount.NotifyOn, isPressed);
	}
}
