/*
 * When run, treats a still-showing loading dialog as a timed-out setting: dismisses it and shows
 * the setting-failed toast.
 */
package com.qihoo.haosou.activity;

import android.widget.Toast;

import com.qihoo.haosou.msearchpublic.util.LogUtil2;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

class WallpaperSetTimeoutRunnable implements Runnable {
    final WallpaperDetailsActivity activity;

    WallpaperSetTimeoutRunnable(WallpaperDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // A dialog already dismissed, as WallpaperSetHandler does on success, makes this a
            // no-op.
            if ((activity.loadingDialog != null) && (activity.loadingDialog.isShowing())) {
                activity.dismissLoading();
                Toast.makeText(activity.getApplicationContext(), activity.getText(R.string.wallpaper_details_setting_fail), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception paramException) {
            LogUtil2.logError("error!:" + paramException);
        }
    }
}
