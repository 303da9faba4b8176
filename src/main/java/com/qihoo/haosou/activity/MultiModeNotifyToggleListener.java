/*
 * Click handler for the quick-search row that flips the switch and counts the new state.
 */
package com.qihoo.haosou.activity;

import android.view.View;

import com.qihoo.haosou._public.funccount.UrlCount;
import com.qihoo.haosou._public.funccount.UrlCount.FunctionCount;

class MultiModeNotifyToggleListener implements View.OnClickListener {
	
	final SettingMultiModeActivity activity;
	
	MultiModeNotifyToggleListener( SettingMultiModeActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onClick( View v ) {
		
		// Starts true and becomes false when the switch is checked, so it holds the inverse:
		// checked gives false and unchecked gives true.
		boolean currState = true;
		if(activity.quickSearchSwitch.isChecked()) {
			currState = false;
		}
		activity.quickSearchSwitch.setChecked(currState);
		UrlCount.functionCount(FunctionCount.NotifyOn, currState);
	}
}
