/*
 * Forwards each change of the push switch to the activity as the set-push command, passing the new
 * checked state unchanged.
 */
package com.qihoo.haosou.activity;

import android.widget.CompoundButton;

import com.qihoo.haosou._public._interface.Interface_define.Cmd_Action;

class MultiModePushListener implements CompoundButton.OnCheckedChangeListener {

	final SettingMultiModeActivity activity;
	
	MultiModePushListener(SettingMultiModeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged( CompoundButton buttonView, boolean isPushOn ) {
		activity.sendPushSetting(Cmd_Action.ACT_CMD_SETPUSH, isPushOn);
	}
}
