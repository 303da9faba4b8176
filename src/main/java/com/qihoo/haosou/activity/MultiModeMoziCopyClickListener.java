/*
 * Counts a click on the copy switch, using the checked state the switch already holds after its
 * own toggle.
 */
package com.qihoo.haosou.activity;

import android.view.View;

import com.qihoo.haosou._public.funccount.UrlCount;
import com.qihoo.haosou._public.funccount.UrlCount.FunctionCount;

class MultiModeMoziCopyClickListener implements View.OnClickListener {
	
	final SettingMultiModeActivity activity;
	
	MultiModeMoziCopyClickListener( SettingMultiModeActivity activity ) {
		this.activity = activity;
 	}

	@Override
	public void onClick( View v ) {
		// True is written here whatever the switch state is.
		activity.settingsManager.setMoziCopyOn(true);
		boolean isPressed = activity.moziSwitch.isChecked();
		UrlCount.functionCount(FunctionCount.MoziCopyOn, isPressed);
		
	}
}
