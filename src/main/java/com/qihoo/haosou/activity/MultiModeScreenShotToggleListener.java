/*
 * Click handler for the screenshot row. It flips the switch and counts the new state, and
 * setChecked also fires any change listener on that switch.
 */
package com.qihoo.haosou.activity;

import android.view.View;

import com.qihoo.haosou._public.funccount.UrlCount;
import com.qihoo.haosou._public.funccount.UrlCount.FunctionCount;

class MultiModeScreenShotToggleListener implements View.OnClickListener {
	
	final SettingMultiModeActivity activity;
	
	MultiModeScreenShotToggleListener( SettingMultiModeActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onClick( View v ) {
		activity.settingsManager.setMoziScreenShotOn(true);
		boolean currState = activity.screenshotSwitch.isChecked();
		// Example: a checked switch becomes unchecked and false is counted.
		activity.screenshotSwitch.setChecked(!currState);
		
		UrlCount.functionCount(FunctionCount.MoziScreenShotOn, !currState);
	}
}
