/*
 * Caches page snapshot bitmaps behind a single instance whose strategy depends on the platform
 * level: a plain in-memory map on API 14 and later, and soft references below that. The static
 * helpers turn a url into a path under the snapshot directory and write or read JPEG files there.
 * The soft-reference strategy calls those helpers from its background event handlers. getBitmap
 * and queryBitmap only forward to whichever strategy the constructor picked.
 */
package com.qihoo.haosou.misc;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.qihoo.haosou.config.AppSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapCache {
    private static BitmapCache instance;

    /**
     * The first call builds the instance, and its constructor assigns the shared strategy, so both
     * forwarding methods need this call first.
     */
    public static BitmapCache getInstance() {
        if (instance == null)
            instance = new BitmapCache();
        return instance;
    }

    /**
     * The field is static but only the private constructor assigns it.
     */
    private static BitmapCacheStrategy strategy;

    private BitmapCache() {
        if (Build.VERSION.SDK_INT >= 14)
            strategy = new MemoryBitmapCache();
        else
            strategy = new SoftBitmapCache();
    }

    private static final Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;

    final static String imageDir = AppSettings.rootDir + "/image";
    final static String snapDir = AppSettings.rootDir + "/.web_snap";

    /**
     * The url is appended unchanged as the file name. The directory is created when missing, so
     * callers can write to the returned path straight away.
     */
    static String getSnapFile(String url) {
        File dir = new File(snapDir);
        if (!dir.isDirectory())
            dir.mkdirs();
        return snapDir + "/" + url;
    }

    /**
     * Writes JPEG at quality 60 and returns compress's result, or false if opening the file or
     * compressing throws. The finally block flushes and closes the stream on both paths.
     */
    static boolean saveBitmap(Bitmap b, String path) {
        FileOutputStream fout = null;
        try {
            try {
                File file = new File(path);
                fout = new FileOutputStream(file);
                return b.compress(format, 60, fout);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } finally {
            if (fout != null) {
                try {
                    fout.flush();
                    fout.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Returns null when no snapshot file exists or decoding runs out of memory. The path check
     * always passes because getSnapFile always returns a string.
     */
    static Bitmap loadBitmap(String url) {
        String path = getSnapFile(url);
        if (path != null) {
            if (new File(path).exists()) {
                try {
                    return BitmapFactory.decodeFile(path);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }


    public void getBitmap(String url, BitmapFilter callback) {
        if (strategy != null)
            strategy.load(url, callback);
    }

    public void queryBitmap(String url, BitmapQueryCallback callback) {
        if (strategy != null)
            strategy.query(url, callback);
    }
}
