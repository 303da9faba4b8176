/*
 * Click handler for the copy row. It flips the switch and counts the new state, and setChecked
 * also fires any change listener on that switch.
 */
package com.qihoo.haosou.activity;

import android.view.View;

import com.qihoo.haosou._public.funccount.UrlCount;
import com.qihoo.haosou._public.funccount.UrlCount.FunctionCount;

class MultiModeMoziCopyToggleListener implements View.OnClickListener {
	
	final SettingMultiModeActivity activity;
	
	MultiModeMoziCopyToggleListener( SettingMultiModeActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onClick( View v ) {
		activity.settingsManager.setMoziCopyOn(true);
		boolean currState = activity.moziSwitch.isChecked();
		// Example: an unchecked switch becomes checked and true is counted.
		activity.moziSwitch.setChecked(!currState);
		
		UrlCount.functionCount(FunctionCount.MoziCopyOn, !currState);
	} 
}
