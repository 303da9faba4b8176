/*
 * Counts a click on the desktop-only switch, using the checked state the switch already holds
 * after its own toggle.
 */
package com.qihoo.haosou.activity;

import android.view.View;

import com.qihoo.haosou._public.funccount.UrlCount;
import com.qihoo.haosou._public.funccount.UrlCount.FunctionCount;

class MultiModeTableOnlyClickListener implements View.OnClickListener {

	final SettingMultiModeActivity activity;

	MultiModeTableOnlyClickListener(SettingMultiModeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick( View v ) {
		
		// True is written here whatever the switch state is.
		activity.settingsManager.setTableOnlyOn(true);
		boolean isPressed = activity.onlyDeskSwitch.isChecked();
		UrlCount.functionCount(FunctionCount.TableOnlyOn, isPressed);
		
	}
}
