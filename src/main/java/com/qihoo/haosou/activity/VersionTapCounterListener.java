/*
 * Counts rapid taps: a tap within timerDelay of the previous one adds to clickCount, a slower tap
 * restarts the count at 1, and every tap restarts the timer.
 */
package com.qihoo.haosou.activity;

import android.view.View;

class VersionTapCounterListener implements View.OnClickListener {
    final SettingVersionActivity activity;

    VersionTapCounterListener(SettingVersionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        long time = System.currentTimeMillis();
        long diffLong = time - activity.lastClickTime;
        // Example with a timerDelay of 500: gaps of 300 ms and then 600 ms give counts of 2 and
        // then 1.
        if (diffLong > activity.timerDelay) {
            activity.clickCount = 1;
        } else {
            activity.clickCount++;
        }
        activity.restartTimer();
        activity.lastClickTime = time;
    }
}
