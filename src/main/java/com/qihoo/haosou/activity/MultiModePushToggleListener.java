/*
 * Click handler for the push row that flips the switch and counts the new state.
 */
package com.qihoo.haosou.activity;

import android.view.View;

import com.qihoo.haosou._public.funccount.UrlCount;
import com.qihoo.haosou._public.funccount.UrlCount.FunctionCount;

class MultiModePushToggleListener implements View.OnClickListener {
	
	final SettingMultiModeActivity activity;
	
	MultiModePushToggleListener( SettingMultiModeActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onClick( View v ) {
		
		// Holds the inverse of the current state: a checked switch yields false and an unchecked
		// one yields true.
		boolean currState = true;
		if(activity.pushSwitch.isChecked()){
			currState = false;
		}
		activity.pushSwitch.setChecked(currState);
		UrlCount.functionCount(FunctionCount.PushOn, currState);
	}
}
