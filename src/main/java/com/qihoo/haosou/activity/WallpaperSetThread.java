/*
 * Sets the handler's bitmap as the system wallpaper off the main thread and reports back: message
 * 0 on success, message 1 carrying the Throwable on any failure.
 */
package com.qihoo.haosou.activity;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import com.qihoo.haosou.msearchpublic.util.LogUtil2;

class WallpaperSetThread extends Thread {
    final WallpaperSetHandler handler;

    WallpaperSetThread(WallpaperSetHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            WallpaperManager localWallpaperManager = WallpaperManager.getInstance(this.handler.activity);
            Bitmap localBitmap = this.handler.bitmap;
            localBitmap.getWidth();
            localBitmap.getHeight();
            LogUtil2.log("width=" + localBitmap.getWidth() + "height=" + localBitmap.getHeight());
            localWallpaperManager.setBitmap(localBitmap);
            this.handler.sendEmptyMessage(0);
            return;
        } catch (Throwable localThrowable) {
            // Catching Throwable also routes errors such as OutOfMemoryError to showError instead
            // of ending the thread silently.
            this.handler.sendMessage(this.handler.obtainMessage(1, localThrowable));
        }
    }
}
