package com.qihoo.haosou.misc;

import android.graphics.Bitmap;

/**
 * Makes the bitmap BitmapCache stores: given the cached one (or null), returns the bitmap to keep.
 */
public interface BitmapFilter {
    Bitmap filter(Bitmap bitmap);
}
