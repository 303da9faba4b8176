/*
 * Counts a click on the screenshot switch, using the checked state the switch already holds after
 * its own toggle.
 */
package com.qihoo.haosou.activity;

import android.view.View;

import com.qihoo.haosou._public.funccount.UrlCount;
import com.qihoo.haosou._public.funccount.UrlCount.FunctionCount;

class MultiModeScreenShotClickListener implements View.OnClickListener {
	
	final SettingMultiModeActivity activity;
	
	MultiModeScreenShotClickListener( SettingMultiModeActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onClick( View v ) {
		
		// True is written here whatever the switch state is.
		activity.settingsManager.setMoziScreenShotOn(true);
		boolean isPressed = activity.screenshotSwitch.isChecked();
		UrlCount.functionCount(FunctionCount.MoziScreenShotOn, isPressed);
		
	}
}
