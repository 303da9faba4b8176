package com.qihoo.haosou.misc;

import android.graphics.Bitmap;

/**
 * A snapshot read from disk, handed to the callback on the main thread.
 */
class BitmapReadyEvent {
    final String url;
    final BitmapQueryCallback callback;
    final Bitmap bitmap;

    BitmapReadyEvent(String url, BitmapQueryCallback callback, Bitmap bitmap) {
        this.url = url;
        this.callback = callback;
        this.bitmap = bitmap;
    }
}
