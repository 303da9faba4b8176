package com.qihoo.haosou.misc;

import android.graphics.Bitmap;

/**
 * Receives the bitmap BitmapCache holds for url, or null when it has none.
 */
public interface BitmapQueryCallback {
    void onResult(String url, Bitmap bitmap);
}
