package com.qihoo.haosou.activity;

/**
 * Delayed scroll to three quarters of the given screen width, for example 1080 to 810.
 */
class WallpaperScrollRunnable implements Runnable {
    final int position;
    final WallpaperBitmapListener listener;

    WallpaperScrollRunnable(WallpaperBitmapListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void run() {
        listener.listener.activity.hs.scrollTo(this.position * 3 / 4, 0);
    }
}
