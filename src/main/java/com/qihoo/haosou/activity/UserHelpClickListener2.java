/*
 * Opens SettingUserHelpActivity on click, building the intent with IntentBuilder from the
 * version-settings activity.
 */
package com.qihoo.haosou.activity;

import android.view.View;

import com.qihoo.haosou.misc.IntentBuilder;

class UserHelpClickListener2 implements View.OnClickListener {
    final SettingVersionActivity activity;

    UserHelpClickListener2(SettingVersionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new IntentBuilder(activity).
                setTarget(SettingUserHelpActivity.class).
                start();
    }
}
