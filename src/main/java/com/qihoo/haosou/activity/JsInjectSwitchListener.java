/*
 * Passes each change of the checkbox straight to the JavaScriptFilter singleton as its JS-inject
 * setting.
 */
package com.qihoo.haosou.activity;

import android.widget.CompoundButton;

import utils.JavaScriptFilter;

class JsInjectSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final SettingVersionActivity activity;

    JsInjectSwitchListener(SettingVersionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        JavaScriptFilter.getInstance().setJsInjectOn(isChecked);
    }
}
