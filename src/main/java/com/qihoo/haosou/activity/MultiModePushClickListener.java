/*
 * Counts a click on the push switch, using the checked state the switch already holds after its
 * own toggle. It writes nothing to settingsManager.
 */
package com.qihoo.haosou.activity;

import android.view.View;

import com.qihoo.haosou._public.funccount.UrlCount;
import com.qihoo.haosou._public.funccount.UrlCount.FunctionCount;

class MultiModePushClickListener implements View.OnClickListener {

	final SettingMultiModeActivity activity;

	MultiModePushClickListener(SettingMultiModeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick( View v ) {
		boolean isPressed = activity.pushSwitch.isChecked();
		UrlCount.functionCount(FunctionCount.PushOn, isPressed);
	}
}
