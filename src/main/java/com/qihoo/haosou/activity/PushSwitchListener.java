/*
 * Forwards each change of the push switch to the activity as an ACT_CMD_SETPUSH command carrying
 * the new on or off value.
 */
package com.qihoo.haosou.activity;

import android.widget.CompoundButton;

import com.qihoo.haosou._public._interface.Interface_define;

class PushSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsActivity activity;

    PushSwitchListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.sendPushCommand(Interface_define.Cmd_Action.ACT_CMD_SETPUSH, isChecked);
    }
}
