package com.qihoo.haosou.misc;

import java.io.File;
import java.io.FileFilter;

/**
 * Deletes each cached image file it is shown and accepts none, so listFiles empties the image
 * directory; sub-directories stay.
 */
class ImageCacheFilter implements FileFilter {
    final SoftBitmapCache owner;

    ImageCacheFilter(SoftBitmapCache owner) {
        this.owner = owner;
    }

    @Override
    public boolean accept(File f) {
        if (f.isFile()) {
            f.delete();
        }
        return false;
    }
}
