package com.qihoo.haosou.misc;

/**
 * Asks SoftBitmapCache to delete its snapshot and image files.
 */
class CacheClearEvent {
}
