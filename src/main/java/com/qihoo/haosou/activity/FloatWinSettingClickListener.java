package com.qihoo.haosou.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

/**
 * Opens the system page where the float window is allowed: the overlay permission (Android 6+),
 * else the app's details.
 */
class FloatWinSettingClickListener implements View.OnClickListener {
    final FloatWinGuideActivity activity;

    FloatWinSettingClickListener(FloatWinGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String action = Build.VERSION.SDK_INT >= 23 ? Settings.ACTION_MANAGE_OVERLAY_PERMISSION
                : Settings.ACTION_APPLICATION_DETAILS_SETTINGS;
        activity.startActivity(new Intent(action, Uri.parse("package:" + activity.getPackageName())));
    }
}
