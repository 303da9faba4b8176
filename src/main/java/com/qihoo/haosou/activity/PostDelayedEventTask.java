/*
 * Final startup stage: posts BrowserActivityReadyEvent, reaching the activity through
 * PostEventTask's parent DelayedInitTask.
 */
package com.qihoo.haosou.activity;

import com.qihoo.haosou._public.eventbus.QEventBus;

class PostDelayedEventTask implements Runnable {

    final PostEventTask parent;

    PostDelayedEventTask(PostEventTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        QEventBus.getEventBus().post(new BrowserActivityReadyEvent(parent.parent.browserActivity));
    }

}
