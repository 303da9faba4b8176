/*
 * Contract for bitmap caches: load fills through a filter, query reports a bitmap to a callback.
 */
package com.qihoo.haosou.misc;

interface BitmapCacheStrategy {
    void load(String url, BitmapFilter callback);
    void query(String url, BitmapQueryCallback callback);
}
