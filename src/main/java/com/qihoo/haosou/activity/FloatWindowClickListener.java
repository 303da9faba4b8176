/*
 * Opens SettingMultiModeActivity for the floating-window setting with mode 2; the "title" extra is
 * passed as an int string resource id, not as text.
 */
package com.qihoo.haosou.activity;

import android.content.Intent;
import android.view.View;

import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

class FloatWindowClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    FloatWindowClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SettingMultiModeActivity.class);
        intent.putExtra("mode", 2);
        intent.putExtra("title", R.string.set_float_win);
        activity.startActivity(intent);
    }
}
