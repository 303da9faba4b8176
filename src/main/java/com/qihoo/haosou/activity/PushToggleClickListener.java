/*
 * Flips the push checkbox on click and records the new value, not the old one, with the PushOn
 * usage counter.
 */
package com.qihoo.haosou.activity;

import android.view.View;

import com.qihoo.haosou._public.funccount.UrlCount;

class PushToggleClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    PushToggleClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean isChecked = !activity.pushCheck.isChecked();
        activity.pushCheck.setChecked(isChecked);
        UrlCount.functionCount(UrlCount.FunctionCount.PushOn, isChecked);
    }
}
