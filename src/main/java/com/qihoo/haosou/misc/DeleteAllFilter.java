/*
 * A file filter used for its side effect: it deletes each file it is shown and accepts none, so
 * listFiles returns an empty array.
 */
package com.qihoo.haosou.misc;

import java.io.File;
import java.io.FileFilter;

class DeleteAllFilter implements FileFilter {
    final SoftBitmapCache owner;

    DeleteAllFilter(SoftBitmapCache owner) {
        super();
        this.owner = owner;
    }

    @Override
    public boolean accept(File f) {
        f.delete();
        return false;
    }
}
