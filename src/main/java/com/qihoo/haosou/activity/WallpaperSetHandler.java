/*
 * Drives setting the wallpaper through message codes: -1 starts a WallpaperSetThread for this
 * handler's bitmap, and that thread reports back to this same handler with 0 (dismiss the loading
 * dialog and toast success) or 1 (pass the Throwable in obj to showError).
 */
package com.qihoo.haosou.activity;

import android.graphics.Bitmap;
import android.os.Message;
import android.widget.Toast;

import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.view.appcard.MessageHandler;

class WallpaperSetHandler extends MessageHandler {
    final WallpaperDetailsActivity activity;
    final Bitmap bitmap;

    WallpaperSetHandler(WallpaperDetailsActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void onHandleMessage(Message msg) {
        // Any other what value is ignored.
        switch (msg.what) {
            case 0:
                activity.dismissLoading();
                Toast.makeText(activity.getApplicationContext(), activity.getText(R.string.wallpaper_details_setting_success), Toast.LENGTH_SHORT).show();
                return;
            case 1:
                activity.showError((Throwable) msg.obj);
                return;
            case -1:
                new WallpaperSetThread(this).start();
                return;
        }
    }
}
