/*
 * Turns location events into location cookies, using events from the default bus and from the bus
 * keyed by BrowserActivity's class name. A checked FlagPairHolder starts LocationHelper updates
 * and an unchecked one stops them. A LocationHolder event encrypts the location into cookies for
 * three hosts and then posts an unchecked flag back to the default bus. That flag reaches this
 * object's own FlagPairHolder method, so updates stop after each delivered fix.
 * ActivityDestroyedEvent removes this object from both buses.
 */
package com.qihoo.haosou.background;

import android.content.Context;

import com.qihoo.haosou._public.c.FlagPairHolder;
import com.qihoo.haosou._public.c.LocationHolder;
import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou._public.http.CookieMgr;
import com.qihoo.haosou.activity.BrowserActivity;
import com.qihoo.haosou.activity.ActivityDestroyedEvent;
import com.qihoo.haosou.config.SearchUrls;
import com.qihoo.haosou.core.net.LocationHelper;

import java.util.Map;

public class ServiceEventHandler {
    private LocationHelper updater = null;
    private long lastPollTime = 0;
    private boolean active = true;
    private boolean started = false;
    private Context context = null;
    public ServiceEventHandler(Context context) {
        this.context = context;
        QEventBus.getEventBus().register(this);
        QEventBus.getEventBus(BrowserActivity.class.getName()).register(this);
    }
    /**
     * Does nothing until the first FlagPairHolder has created updater. Low frequency means 5000
     * instead of 1000 and passes false to startLocation. The distance of 10 is the same in both
     * modes.
     */
    public void setSamplingMode(boolean lowFrequency)
    {
        if (this.updater == null)
            return;
        int tm = lowFrequency ? 5000 : 1000;
        this.updater.setMinTime(tm);
        this.updater.setMinDistance(10);
        this.updater.startLocation(!lowFrequency);
    }
    public void onEventBackgroundThread(FlagPairHolder m) {
        if (updater == null) {
            updater = new LocationHelper(context);
        }
        // Throttling applies only to checked requests after the first poll. A visible request
        // within 3000 ms of the last poll is dropped, and a hidden one within 60000 ms is dropped.
        // For example, a last poll at 0 and a hidden request at 45 s returns without changes.
        if (m.checked && lastPollTime != 0) {
            long now = System.currentTimeMillis();
            if (m.visible) {
                if (now - lastPollTime < 3000) {
                    return;
                }
            }else {
                if (now - lastPollTime < 60000) {
                    return;
                }
                lastPollTime = now;
            }
        }

        active = m.checked;

        if (active) {
            lastPollTime = System.currentTimeMillis();
            // started is false only on the first activation, so the first start samples at 1000
            // and every later start at 5000.
            setSamplingMode(started);
            if (!started)
                started = true;
        }
        else {
            updater.stopLocation();
        }
    }
    public void onEventBackgroundThread(LocationHolder m) {

        // The handler receives this flag back on the default bus, where checked is false and
        // stopLocation is called.
        QEventBus.getEventBus().post(new FlagPairHolder(false, false));

        Map<String,String> mCookies = SearchUrls.encryptLocation(m.location);
        CookieMgr.setCookies(context, "search.example", mCookies);
        CookieMgr.setCookies(context, "search-alt.example", mCookies);
        CookieMgr.setCookies(context, "search-short.example", mCookies);
    }

    public void onEventMainThread(ActivityDestroyedEvent m) {
        QEventBus.getEventBus().unregister(this);
        QEventBus.getEventBus(BrowserActivity.class.getName()).unregister(this);
    }
}
