/*
 * Third startup stage, 3000 ms after DelayedInitTask: posts BrowserActivityEvent, then schedules
 * PostDelayedEventTask 1000 ms later, so the ready event follows about four seconds after start.
 */
package com.qihoo.haosou.activity;

import android.os.Handler;

import com.qihoo.haosou._public.eventbus.QEventBus;

class PostEventTask implements Runnable {

    final DelayedInitTask parent;

    PostEventTask(DelayedInitTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        QEventBus.getEventBus().post(new BrowserActivityEvent(parent.browserActivity));
        Handler h = new Handler();
        h.postDelayed(new PostDelayedEventTask(this), 1000L);
    }

}
