/*
 * Schedules startup work in stages on one Handler: app initialization at once, then player, ad and
 * fragment setup after 500 ms, then the activity events after 3000 ms.
 */
package com.qihoo.haosou.activity;

import android.app.Activity;
import android.os.Handler;

class DelayedInitTask implements Runnable {

    final BrowserActivity browserActivity;
    final Activity activity;

    DelayedInitTask(BrowserActivity browserActivity, Activity activity) {
        this.browserActivity = browserActivity;
        this.activity = activity;
    }

    @Override
    public void run() {
        // new Handler() binds to the calling thread's Looper, so run must execute on a thread that
        // has one.
        Handler h = new Handler();
        h.post(new InitAppTask(this));
        h.postDelayed(new InitAdTask(this), 500L);
        h.postDelayed(new PostEventTask(this), 3000L);
    }

}
