/*
 * Reacts to the floating-window switch changing state. It sends the new state as a push setting,
 * and shows the desktop-only row and divider only while the window is on.
 */
package com.qihoo.haosou.activity;

import android.view.View;
import android.widget.CompoundButton;

import com.qihoo.haosou._public._interface.Interface_define.Cmd_Action;

class MultiModeFloatWinListener implements CompoundButton.OnCheckedChangeListener {
	
	final SettingMultiModeActivity activity;
	
	MultiModeFloatWinListener( SettingMultiModeActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged( CompoundButton buttonView, boolean isFloatWinOn ) {
		
		activity.sendPushSetting(Cmd_Action.ACT_CMD_SET_FLOAT_WIN_ON,
				isFloatWinOn);
		activity.onlyDeskItem
				.setVisibility(isFloatWinOn ? View.VISIBLE : View.GONE);
		// The divider may be absent, so it alone is null-checked.
		if (activity.dividerView != null) {
			activity.dividerView
					.setVisibility(isFloatWinOn ? View.VISIBLE : View.GONE);
		}
	}
}
