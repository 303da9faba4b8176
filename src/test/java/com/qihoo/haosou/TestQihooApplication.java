package com.qihoo.haosou;

import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.qihoo.haosou.config.AppSettings;
import com.qihoo.haosou.db.DBFrontendManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import org.robolectric.TestLifecycleApplication;

/**
 * QihooApplication as Robolectric runs it in the tests (Robolectric takes this class in its place because of its name).
 * Each test gets new data and storage folders, as a new device would, while the statics that the app computes from
 * them once per process stay for the whole run; before each test they are computed again, as a new process would.
 */
public class TestQihooApplication extends QihooApplication implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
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
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
    }
}
