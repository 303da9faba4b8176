/*
 * Reports the push checkbox's current state to the PushOn usage counter on each click, without
 * changing the checkbox.
 */
package com.qihoo.haosou.activity;

import android.view.View;

import com.qihoo.haosou._public.funccount.UrlCount;

class PushStatCheckedClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    PushStatCheckedClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean bCheck = activity.pushCheck.isChecked();
        UrlCount.functionCount(UrlCount.FunctionCount.PushOn, bCheck);
    }
}
