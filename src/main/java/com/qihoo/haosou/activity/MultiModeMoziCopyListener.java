/*
 * Forwards each change of the copy switch to the activity as the copy push command, passing the
 * new checked state unchanged.
 */
package com.qihoo.haosou.activity;

import android.widget.CompoundButton;

import com.qihoo.haosou._public._interface.Interface_define.Cmd_Action;

class MultiModeMoziCopyListener implements CompoundButton.OnCheckedChangeListener {

	final SettingMultiModeActivity activity;

	MultiModeMoziCopyListener(SettingMultiModeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged( CompoundButton buttonView, boolean isChecked ) {
		activity.sendPushSetting(Cmd_Action.ACT_CMD_SET_MOZI_COPY, isChecked);
	}
}
