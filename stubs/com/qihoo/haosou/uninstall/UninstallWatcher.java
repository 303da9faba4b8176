package com.qihoo.haosou.uninstall;

import android.content.Context;

/**
 * Stands in for the native uninstall watcher (a process forked from native code that outlives the
 * app, sees its data folder go, then opens the feedback page and calls the count URL). Code in the
 * app's own process dies with the app, so this stand-in watches nothing.
 */
public class UninstallWatcher {

    public static void watch(Context context, String pageUrl, String countUrl) {
    }
}
