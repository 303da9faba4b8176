/*
 * Flips the ad-block checkbox on click and records the new value, not the old one, with the
 * AdBlock usage counter; setChecked also fires any checked-change listener registered on that
 * checkbox.
 */
package com.qihoo.haosou.activity;

import android.view.View;

import com.qihoo.haosou._public.funccount.UrlCount;

class AdBlockToggleClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    AdBlockToggleClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean bCheck = !activity.adFilterCheck.isChecked();
        activity.adFilterCheck.setChecked(bCheck);
        UrlCount.functionCount(UrlCount.FunctionCount.AdBlock, bCheck);
    }
}
