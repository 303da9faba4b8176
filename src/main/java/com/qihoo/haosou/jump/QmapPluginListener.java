/*
 * Plugin load listener that tracks whether a load is in progress and throttles repeated opens.
 * UrlOpener checks it before starting a map-plugin URL, which it recognises by a fixed openapp
 * prefix.
 */
package com.qihoo.haosou.jump;

import android.os.SystemClock;

import com.qihoo.haosou.msearchpublic.util.Log;
import com.qihoo.plugin.DefaultPluginLoadListenner;
import com.qihoo.plugin.bean.Plugin;

public class QmapPluginListener extends DefaultPluginLoadListenner {
    /**
     * Set true by onStart or onLoading, and back to false by onComplete, onError or
     * onThrowException.
     */
    private boolean loading;
    private long lastCallTime;

    public QmapPluginListener() {
        loading = false;
        setManual(false);
    }

    public boolean isQmapUrl(String url) {
        if (url == null)
            return false;

        return url.startsWith("openapp://com.qihoo.msearch.qmap/");
    }

    /**
     * Every call records the current time, so calls spaced under 2000 ms apart keep throttling.
     * For example, calls at 10000, 11500 and 13000 ms give false (when the earlier call was long
     * before), then true, then true.
     */
    public boolean isThrottled() {
        long now = SystemClock.uptimeMillis();
        boolean res = (now - lastCallTime) < 2000;
        lastCallTime = now;
        return res;
    }

    @Override
    public void onThrowException(String s, Throwable throwable) {
        loading = false;
    }

    @Override
    public void onStart(String s) {
        loading = true;
    }

    @Override
    public void onLoading(String s, int i) {
        loading = true;
    }

    @Override
    public void onError(String s, int i) {
        loading = false;
    }

    @Override
    public void onComplete(String s, Plugin plugin) {
        Log.info("loadApkRemote::onComplete::tag=" + s);
        loading = false;
    }

    public boolean isLoading() {
        return loading;
    }
}
