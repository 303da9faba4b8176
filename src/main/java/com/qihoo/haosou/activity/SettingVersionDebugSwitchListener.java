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
        // Writes a process-wide static flag, so the change reaches every LogUtils caller, not just
        // this screen.
        LogUtils.debugEnabled = isChecked;
    }
}
