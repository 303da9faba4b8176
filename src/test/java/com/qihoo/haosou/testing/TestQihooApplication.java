package com.qihoo.haosou.testing;

import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.FileProvider;

import com.qihoo.haosou.QihooApplication;
import com.qihoo.haosou.config.AppSettings;
import com.qihoo.haosou.db.DBFrontendManager;
import com.qihoo.haosou.service.update.bean.FloatBean;

import java.lang.reflect.Field;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * The app as the tests run it (robolectric.properties): QihooApplication, started as in a new process. One JVM runs
 * all tests and Robolectric gives each test new data and storage folders, so what the app keeps for the whole process
 * is set back first: the folder statics and the caches built on the first folders (and on the first app's context), and the event bus's main-thread
 * delivery, which waited for ever on a message that the emptying of the main looper between tests had dropped (then no
 * event posted from a background thread reached a main-thread subscriber in any later test).
 */
public class TestQihooApplication extends QihooApplication {
    @Override
    public void onCreate() {
        AppSettings.rootDir = Environment.getExternalStorageDirectory() + "/360cz/";
        AppSettings.crashDir = AppSettings.rootDir + "crash/";
        AppSettings.cacheDir = AppSettings.rootDir + "cache/";
        AppSettings.dbDir = AppSettings.rootDir + "db/";
        try {
            // FileProvider keeps the folders of the first storage it saw.
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
            // The favourites manager keeps the database of the first context it saw.
            Field favourites = DBFrontendManager.class.getDeclaredField("instance");
            favourites.setAccessible(true);
            favourites.set(null, null);
            // So does the float config, whose files it reads there.
            Field floatConfig = FloatBean.class.getDeclaredField("mInstance");
            floatConfig.setAccessible(true);
            floatConfig.set(null, null);
            Field field = EventBus.class.getDeclaredField("mainThreadPoster");
            field.setAccessible(true);
            Handler poster = (Handler) field.get(EventBus.getDefault());
            if (!poster.hasMessages(0)) {
                poster.sendEmptyMessage(0);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
