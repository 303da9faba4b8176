/*
 * Forwards each change of the quick-search bar switch to the activity as the quick-search-bar push
 * command, passing the new checked state unchanged.
 */
package com.qihoo.haosou.activity;

import android.widget.CompoundButton;

import com.qihoo.haosou._public._interface.Interface_define.Cmd_Action;

class QuickSearchBarListener implements CompoundButton.OnCheckedChangeListener {
	
	final SettingMultiModeActivity activity;
	
	QuickSearchBarListener( SettingMultiModeActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged( CompoundButton buttonView, boolean isQuickSearchOn ) {
		activity.sendPushSetting(Cmd_Action.ACT_CMD_SET_QUICK_SEARCH_BAR,
				isQuickSearchOn);
	}
}
