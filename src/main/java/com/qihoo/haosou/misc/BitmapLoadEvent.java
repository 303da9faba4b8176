package com.qihoo.haosou.misc;

/**
 * Asks SoftBitmapCache to read the snapshot file of url for the callback.
 */
class BitmapLoadEvent {
    final String url;
    final BitmapQueryCallback callback;

    BitmapLoadEvent(String url, BitmapQueryCallback callback) {
        this.url = url;
        this.callback = callback;
    }
}
