/*
 * Reports the ad-block checkbox's current checked state to the AdBlock usage counter on each
 * click, reading the state without changing it.
 */
package com.qihoo.haosou.activity;

import android.view.View;

import com.qihoo.haosou._public.funccount.UrlCount;

class AdBlockStatClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    AdBlockStatClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean bCheck = activity.adFilterCheck.isChecked();
        UrlCount.functionCount(UrlCount.FunctionCount.AdBlock, bCheck);
    }
}
