package com.qihoo.haosou.misc;

import android.graphics.Bitmap;

/**
 * Asks SoftBitmapCache to write the bitmap to its snapshot file.
 */
class BitmapSavedEvent {
    final String url;
    final Bitmap bitmap;

    BitmapSavedEvent(String url, Bitmap bitmap) {
        this.url = url;
        this.bitmap = bitmap;
    }
}
