/*
 * Handles each message it receives: if the activity's shared clickCount has reached 5, it starts
 * file logging, turns on debug mode, reveals the hidden debug controls and posts a
 * DebugModeEnabledEvent on the activity's bus; in every case it then cancels the timer and resets
 * the count.
 */
package com.qihoo.haosou.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.qihoo.haosou.QihooApplication;
import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.config.AppConstants;
import com.qihoo.haosou.msearchpublic.util.Log;
import com.qihoo.haosou.msearchpublic.util.LogUtils;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

class DebugModeUnlockHandler extends Handler {
    final SettingVersionActivity activity;

    DebugModeUnlockHandler(SettingVersionActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        LogUtils.log("SettingVersionActivity", "click for " + activity.clickCount + " times");
        // Example: five taps, each within timerDelay of the previous one, leave clickCount at 5,
        // so the unlock runs; four such taps do nothing.
        if (activity.clickCount >= 5) {
            // Colons in the process name are replaced with dashes, so each process writes to its
            // own log file name.
            Log.startFileLogging(String.format("/sdcard/360cz/log/%s.log",
                    QihooApplication.getInstance().findProcessName(activity).replaceAll(":", "-")));
            LogUtils.setDebugMode(true);
            Toast.makeText(activity.getApplicationContext(), "日志已开启调试模式", Toast.LENGTH_LONG).show();
            AppConstants.sShowHideParts = true;
            QEventBus.getEventBus(SettingVersionActivity.class.getSimpleName())
                    .post(new DebugModeEnabledEvent());
            activity.queryLogLayout.setVisibility(View.VISIBLE);
            activity.performanceTestButton.setVisibility(View.VISIBLE);
            activity.performanceServerEdit.setVisibility(View.VISIBLE);
            activity.netDiagnoseButton.setVisibility(View.VISIBLE);
            activity.findViewById(R.id.performance_title).setVisibility(View.VISIBLE);
            // m2ValueEdit may be null, so it is checked; the other debug views are used without a
            // check.
            if (null != activity.m2ValueEdit) {
                activity.m2ValueEdit.setVisibility(View.VISIBLE);
            }
        }
        // Cancel and reset run even below the threshold, so each new tap series counts from zero.
        activity.timer.cancel();
        activity.clickCount = 0;
        super.handleMessage(msg);
    }
}
