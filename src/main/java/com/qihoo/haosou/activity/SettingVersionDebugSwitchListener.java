package com.qihoo.haosou.activity;

import android.widget.CompoundButton;

import com.qihoo.haosou.msearchpublic.util.LogUtils;

class SettingVersionDebugSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final SettingVersionActivity activity;

    SettingVersionDebugSwitchListener(SettingVersionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Writes the process-wide query-log flag that the screen shows the checkbox from.
        LogUtils.queryLogEnabled = isChecked;
    }
}
