package com.qihoo.haosou.service.notify.image;

import android.graphics.Bitmap;

/** Gets a loaded bitmap, or null when it could not be loaded. */
public interface BitmapCallback {
    void onBitmap(Bitmap bitmap);
}
