package com.qihoo.haosou.testing;

import android.os.Handler;

import com.qihoo.haosou.QihooApplication;

import java.lang.reflect.Field;

import de.greenrobot.event.EventBus;

/**
 * The app as the tests run it (robolectric.properties): QihooApplication, with the event bus's main-thread
 * delivery set going again first. The bus lives for the whole run, the main looper's queue is emptied between
 * tests; a delivery message dropped that way left the bus waiting for it, so no event posted from a background
 * thread reached a main-thread subscriber in any later test.
 */
public class TestQihooApplication extends QihooApplication {
    @Override
    public void onCreate() {
        try {
            Field field = EventBus.class.getDeclaredField("mainThreadPoster");
            field.setAccessible(true);
            Handler poster = (Handler) field.get(EventBus.getDefault());
            if (!poster.hasMessages(0)) {
                poster.sendEmptyMessage(0);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
