/*
 * Receives the bitmap to use as wallpaper and hands it to saveWallpaper with an empty first
 * argument; a failed request logs and shows the setting-failed toast.
 */
package com.qihoo.haosou.activity;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

class WallpaperSetListener implements ImageListener {
    final WallpaperDetailsActivity activity;

    WallpaperSetListener(WallpaperDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError paramVolleyError) {
        LogUtil2.logError("volley error!!!:" + paramVolleyError.getMessage());
        Toast.makeText(activity.getApplicationContext(), activity.getText(R.string.wallpaper_details_setting_fail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(ImageContainer imageContainer, boolean isImmediate) {
        Bitmap localBitmap = imageContainer.getBitmap();
        // Null-bitmap calls are skipped; Volley may deliver one before the image is ready.
        if (localBitmap == null)
            return;
        // Nothing is saved unless both hs and adapter are set.
        if ((activity.hs == null) || (activity.adapter == null))
            return;
        activity.saveWallpaper("", localBitmap);
    }
}
