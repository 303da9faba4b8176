/*
 * Opens SettingMultiModeActivity for the quick-search switch with mode 3; the title is passed as a
 * resource id, so the receiver must read it as an int extra.
 */
package com.qihoo.haosou.activity;

import android.content.Intent;
import android.view.View;

import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

class QuickSearchSwitchClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    QuickSearchSwitchClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SettingMultiModeActivity.class);
        intent.putExtra("mode", 3);
        intent.putExtra("title", R.string.set_quick_search_switch);
        activity.startActivity(intent);
    }
}
