/*
 * Timer task that sends an empty Message to the activity's handler, moving the work from the timer
 * thread to the handler's thread.
 */
package com.qihoo.haosou.activity;

import android.os.Message;

class VersionRefreshTimerTask extends java.util.TimerTask {
    final SettingVersionActivity activity;

    VersionRefreshTimerTask(SettingVersionActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        Message message = new Message();
        activity.handler.sendMessage(message);
    }
}
