/*
 * Reacts to the ad-block switch changing: shows the count and tips buttons when it turns on,
 * removes them when it turns off, then stores the new state through AdPattern.
 */
package com.qihoo.haosou.activity;

import android.view.View;
import android.widget.CompoundButton;

import utils.AdPattern;

class AdBlockSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsActivity activity;

    AdBlockSwitchListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // GONE rather than INVISIBLE, so the hidden buttons take no layout space while ad blocking
        // is off.
        if (isChecked) {
            activity.adFilterCountButton.setVisibility(View.VISIBLE);
            activity.adFilterTipsButton.setVisibility(View.VISIBLE);

        } else {
            activity.adFilterCountButton.setVisibility(View.GONE);
            activity.adFilterTipsButton.setVisibility(View.GONE);
        }
        AdPattern.get(activity).setAdBlockOn(isChecked);
    }
}
