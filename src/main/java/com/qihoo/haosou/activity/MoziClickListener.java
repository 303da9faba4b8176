/*
 * Opens SettingMultiModeActivity with mode 8 and the set_mozi title passed as an int resource id,
 * the same way the float-window and quick-search rows use modes 2 and 3.
 */
package com.qihoo.haosou.activity;

import android.content.Intent;
import android.view.View;

import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

class MoziClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    MoziClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SettingMultiModeActivity.class);
        intent.putExtra("mode", 8);
        intent.putExtra("title", R.string.set_mozi);
        activity.startActivity(intent);
    }
}
