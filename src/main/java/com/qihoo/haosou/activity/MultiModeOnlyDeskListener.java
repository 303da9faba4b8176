/*
 * Forwards each change of the desktop-only switch to the activity as the float-window-only-desk
 * push command, passing the new checked state.
 */
package com.qihoo.haosou.activity;

import android.widget.CompoundButton;

import com.qihoo.haosou._public._interface.Interface_define.Cmd_Action;

class MultiModeOnlyDeskListener implements CompoundButton.OnCheckedChangeListener {
	
	final SettingMultiModeActivity activity;
	
	MultiModeOnlyDeskListener( SettingMultiModeActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged( CompoundButton buttonView, boolean isChecked ) {
		activity.sendPushSetting(Cmd_Action.ACT_CMD_SET_FLOAT_WIN_ONLY_DESK, isChecked);
	}
}
