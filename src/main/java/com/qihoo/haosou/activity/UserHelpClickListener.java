/*
 * Click handler that opens the user help screen through IntentBuilder, starting it from the
 * settings activity without any extras.
 */
package com.qihoo.haosou.activity;

import android.view.View;

import com.qihoo.haosou.misc.IntentBuilder;

class UserHelpClickListener implements View.OnClickListener {
	
	final SettingMultiModeActivity activity;
	
	UserHelpClickListener( SettingMultiModeActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onClick( View view ) {
                new IntentBuilder(activity).setClass(com.qihoo.haosou.activity.SettingUserHelpActivity.class).start();
	}
}
