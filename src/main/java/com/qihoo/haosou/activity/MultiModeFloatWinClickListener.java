/*
 * Counts a click on the floating-window switch, using the checked state the switch already holds
 * after its own toggle.
 */
package com.qihoo.haosou.activity;

import android.view.View;

import com.qihoo.haosou._public.funccount.UrlCount;
import com.qihoo.haosou._public.funccount.UrlCount.FunctionCount;

class MultiModeFloatWinClickListener implements View.OnClickListener {
	
	final SettingMultiModeActivity activity;
	
	MultiModeFloatWinClickListener( SettingMultiModeActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onClick( View v ) {
		
		// True is written here whatever the switch state is.
		activity.settingsManager.setFloatWinOn(true);
		boolean isPressed = activity.floatWinSwitch.isChecked();
		UrlCount.functionCount(FunctionCount.WindowOn, isPressed);
	
	}

}
