/*
 * Opens SettingVersionActivity from the main settings screen on click, using IntentBuilder with
 * the settings activity as context.
 */
package com.qihoo.haosou.activity;

import android.view.View;

import com.qihoo.haosou.misc.IntentBuilder;

class VersionOpenClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    VersionOpenClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new IntentBuilder(activity).
                setTarget(SettingVersionActivity.class).
                start();
    }
}
