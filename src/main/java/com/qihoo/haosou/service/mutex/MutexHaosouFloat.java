package com.qihoo.haosou.service.mutex;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.qihoo.haosou.service.FloatWindowManager;

/**
 * Turns the float features on and off by key ("float_win_show", "mozi_copy", "mozi_screen"), one
 * switch at a time. Turning the float window on without the overlay permission opens the guide
 * to that permission.
 */
public class MutexHaosouFloat {

    private static final MutexHaosouFloat instance = new MutexHaosouFloat();
    private Context context;

    public static MutexHaosouFloat getInstance() {
        return instance;
    }

    public void init(Application application) {
        context = application;
    }

    public synchronized void open(String key) {
        set(key, true);
    }

    public synchronized void close(String key) {
        set(key, false);
    }

    private void set(String key, boolean on) {
        FloatWindowManager manager = FloatWindowManager.getInstance(context);
        if ("float_win_show".equals(key)) {
            manager.applyFloatWinSetting(on);
            if (on && !manager.hasOverlayPermission()) {
                context.startActivity(new Intent().setClassName(context, "com.qihoo.haosou.activity.FloatWinGuideActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        } else if ("mozi_copy".equals(key)) {
            manager.applyCopySetting(on);
        } else if ("mozi_screen".equals(key)) {
            manager.applyScreenSetting(on);
        }
    }
}
