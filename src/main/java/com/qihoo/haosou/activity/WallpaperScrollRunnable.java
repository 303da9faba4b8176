/*
 * Deferred scroll of hs to three quarters of the screen width captured when the runnable was
 * created.
 */
package com.qihoo.haosou.activity;

class WallpaperScrollRunnable implements Runnable {
    final int screenWidth;
    final WallpaperBitmapListener listener;

    WallpaperScrollRunnable(WallpaperBitmapListener listener, int screenWidth) {
        this.listener = listener;
        this.screenWidth = screenWidth;
    }

    @Override
    public void run() {
        listener.listener.activity.hs.scrollTo(this.screenWidth * 3 / 4, 0);
    }
}
