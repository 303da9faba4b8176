/*
 * Click handler for the desktop-only row. It flips onlyDeskSwitch and counts the new state, and
 * setChecked also fires any change listener on that switch.
 */
package com.qihoo.haosou.activity;

import android.view.View;

import com.qihoo.haosou._public.funccount.UrlCount;
import com.qihoo.haosou._public.funccount.UrlCount.FunctionCount;

class MultiModeTableOnlyToggleListener implements View.OnClickListener {

	final SettingMultiModeActivity activity;

	MultiModeTableOnlyToggleListener(SettingMultiModeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick( View v ) {
		
		activity.settingsManager.setTableOnlyOn(true);
		boolean currState = activity.onlyDeskSwitch.isChecked();
		// Example: an unchecked switch becomes checked and true is counted.
		activity.onlyDeskSwitch.setChecked(!currState);
		
		UrlCount.functionCount(FunctionCount.TableOnlyOn, !currState);
	}
}
