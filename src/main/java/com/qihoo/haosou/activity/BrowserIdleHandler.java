/*
 * Drains the browser's pending task list whenever the main message queue goes idle.
 */
package com.qihoo.haosou.activity;

import android.os.MessageQueue;

class BrowserIdleHandler implements MessageQueue.IdleHandler {
    final BrowserActivity activity;

    BrowserIdleHandler(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean queueIdle() {
        while (activity.pendingTasks.size() > 0) {
            activity.pendingTasks.get(0).run();
            activity.pendingTasks.remove(0);
        }
        // Returning true keeps this handler registered for later idle periods.
        return true;
    }
}
