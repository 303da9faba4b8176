package com.qihoo.alliance;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the third-party "alliance" SDK, which wakes partner apps. It wakes none: after the
 * delay it tells the callback that no partner was started.
 */
public class AllianceManager {

    public interface Callback {
        void onResult(int startedApps);
    }

    public static void start(Context context, long delayMs, final Callback callback) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onResult(0);
            }
        }, delayMs);
    }
}
