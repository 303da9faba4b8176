/*
 * A bitmap cache strategy holding soft references, backed by snapshot files through BitmapCache's
 * static helpers. It registers with the event bus when created. Disk writes, disk reads and cache
 * clearing run in async handlers, and results return through a main-thread handler that fills the
 * map. load posts a save whenever it ends with a bitmap. query falls back to a disk read when the
 * reference is missing or cleared.
 */
package com.qihoo.haosou.misc;

import android.graphics.Bitmap;

import com.qihoo.haosou._public.eventbus.QEventBus;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

class SoftBitmapCache implements BitmapCacheStrategy {
    private Map<String, SoftReference<Bitmap>> softMap = new HashMap<String, SoftReference<Bitmap>>();

    SoftBitmapCache() {
        QEventBus.getEventBus().register(this);
    }

    @Override
    public void load(String url, BitmapFilter callback) {
        Bitmap bm = null;
        SoftReference<Bitmap> softRef = softMap.get(url);
        // isCalled separates a live hit from a missing or cleared reference, and both of those
        // cases go to the filter with null.
        boolean isCalled = false;
        if (softRef != null) {
            bm = softRef.get();
            if (bm != null) {
                callback.filter(bm);
                isCalled = true;
            }
        }

        if (!isCalled) {
            bm = callback.filter(null);
            softMap.put(url, new SoftReference<Bitmap>(bm));
        }

        if (bm != null) {
            // A save is posted on hits as well as misses, so every load that yields a bitmap
            // rewrites its snapshot file.
            QEventBus.getEventBus().post(new BitmapSavedEvent(url, bm));
        }
    }

    @Override
    public void query(String url, BitmapQueryCallback callback) {
        Bitmap bm = null;
        SoftReference<Bitmap> softRef = softMap.get(url);
        if (softRef != null) {
            bm = softRef.get();
            if (bm != null) {
                callback.onResult(url, bm);
                return;
            } else {
                // The callback gets null right away. It gets a second result later on the main
                // thread only if the snapshot file exists and decodes.
                callback.onResult(url, null);
                QEventBus.getEventBus().post(new BitmapLoadEvent(url, callback));
            }
        } else {
            callback.onResult(url, null);
            QEventBus.getEventBus().post(new BitmapLoadEvent(url, callback));
        }
    }

    public void onEventAsync(BitmapSavedEvent event) {
        BitmapCache.saveBitmap(event.bitmap, BitmapCache.getSnapFile(event.url));
    }

    public void onEventAsync(BitmapLoadEvent event) {
        Bitmap bitmap = BitmapCache.loadBitmap(event.url);
        if (bitmap != null) {
            Bitmap copy = null;
            try {
                // The RGB_565 copy is what gets cached and returned. If copying fails, the
                // callback still receives null and nothing is cached.
                copy = bitmap.copy(Bitmap.Config.RGB_565, true);
            } catch (Exception e) {
                // ignore
            }
            QEventBus.getEventBus().post(new BitmapReadyEvent(event.url, event.callback, copy));
        }
    }

    public void onEventMainThread(BitmapReadyEvent event) {
        event.callback.onResult(event.url, event.bitmap);
        if (event.bitmap != null) {
            softMap.put(event.url, new SoftReference<Bitmap>(event.bitmap));
        }
    }

    public void onEventAsync(CacheClearEvent event) {
        // listFiles serves only to visit the entries; DeleteAllFilter deletes every file in the
        // snapshot directory as it is shown.
        new File(BitmapCache.snapDir).listFiles(new DeleteAllFilter(this));
        new File(BitmapCache.imageDir).listFiles(new ImageCacheFilter(this));
    }
}
