/*
 * Click handler for the floating-window row. It flips the switch and counts the new state, and
 * setChecked also fires any change listener on that switch.
 */
package com.qihoo.haosou.activity;

import android.view.View;

import com.qihoo.haosou._public.funccount.UrlCount;
import com.qihoo.haosou._public.funccount.UrlCount.FunctionCount;

class MultiModeFloatWinToggleListener implements View.OnClickListener {
	
	final SettingMultiModeActivity activity;
	
	MultiModeFloatWinToggleListener( SettingMultiModeActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onClick( View v ) {
		
		activity.settingsManager.setFloatWinOn(true);
		boolean currState = activity.floatWinSwitch.isChecked();
		// Example: a checked switch becomes unchecked and false is counted.
		activity.floatWinSwitch.setChecked(!currState);
		
		UrlCount.functionCount(FunctionCount.WindowOn, !currState);
	}
}
