/*
 * When run, posts a WebInfoEvent for the activity on the default event bus, so the post can be
 * queued or delayed as a Runnable.
 */
package com.qihoo.haosou.activity;

import com.qihoo.haosou._public.eventbus.QEventBus;

class WebInfoPostEventRunnable implements Runnable {
    final SettingWebInfoActivity activity;

    WebInfoPostEventRunnable(SettingWebInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        QEventBus.getEventBus().post(new WebInfoEvent(activity));
    }
}
