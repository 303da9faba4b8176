/*
 * Keeps bitmaps in a plain map that nothing in this class ever trims, so entries stay until the
 * cache itself is gone.
 */
package com.qihoo.haosou.misc;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

class MemoryBitmapCache implements BitmapCacheStrategy {
    private Map<String, Bitmap> memoryMap = new HashMap<String, Bitmap>();

    @Override
    public void load(String url, BitmapFilter callback) {
        // On a hit, the filter's return value is ignored. On a miss, its result is stored even
        // when null, and get reports a stored null the same as a miss.
        Bitmap bm = memoryMap.get(url);
        if (bm != null) {
            callback.filter(bm);
        } else {
            bm = callback.filter(null);
            memoryMap.put(url, bm);
        }
    }

    @Override
    public void query(String url, BitmapQueryCallback callback) {
        callback.onResult(url, memoryMap.get(url));
    }
}
