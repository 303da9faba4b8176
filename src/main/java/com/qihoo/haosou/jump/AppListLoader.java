/*
 * Background thread that builds the installed-app script, stores it in InstalledApps.appListScript
 * and then posts AppListLoadedEvent so listeners know the script is ready.
 */
package com.qihoo.haosou.jump;

import android.content.Context;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou._public.events.AppListLoadedEvent;

final class AppListLoader extends Thread {
    final Context appContext;

    AppListLoader(Context ctx) {
        appContext = ctx;
    }

    @Override
    public void run() {
        InstalledApps.appListScript = InstalledApps.buildAppListScript(appContext);
        QEventBus.getEventBus().post(new AppListLoadedEvent());
    }
}
