/*
 * Inverts the ad-filter tips checkbox on each click; setChecked then notifies any checked-change
 * listener registered on that checkbox.
 */
package com.qihoo.haosou.activity;

import android.view.View;

class AdFilterTipsRowClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    AdFilterTipsRowClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.adFilterTipsCheck.setChecked(!activity.adFilterTipsCheck.isChecked());
    }
}
