/*
 * Inspects only the top running task through ActivityManager to decide where a search came from.
 * Sticky posting lets subscribers that register later still receive the latest SearchSource.
 */
package com.qihoo.haosou.activity;

import android.app.ActivityManager;
import android.content.Context;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.model.SearchSource;

import java.util.List;

/**
 * Posts a sticky SearchSource: OTHER when another package owns the top task, OBSATEC when
 * QuickSearchActivity is on top. Otherwise nothing is posted.
 */
class TopActivityChecker implements Runnable {
    final BrowserActivity activity;

    TopActivityChecker(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Any exception from the lookup is swallowed and nothing is posted.
        try {
            // getRunningTasks(1) asks for the top task alone; an empty list posts nothing.
            List tasks = ((ActivityManager) this.activity.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
            if (tasks.size() > 0) {
                String topClassName = ((ActivityManager.RunningTaskInfo) tasks.get(0)).topActivity.getClassName();
                // The package is checked first, so another app on top yields OTHER whatever its
                // class name.
                if (!((ActivityManager.RunningTaskInfo) tasks.get(0)).topActivity.getPackageName().equals(this.activity.getPackageName()))
                    QEventBus.getEventBus().postSticky(SearchSource.OTHER);
                else if (topClassName.equals("com.qihoo.haosou.activity.QuickSearchActivity"))
                    QEventBus.getEventBus().postSticky(SearchSource.OBSATEC);
            }
            return;
        } catch (Exception localException) {
        }
    }
}
