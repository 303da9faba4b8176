package com.qihoo.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.qihoo.plugin.base.PluginApplication;
import com.qihoo.plugin.bean.Plugin;
import com.qihoo.plugin.bean.PluginInfo;
import com.qihoo.plugin.manifest.ManiFestUpdateHandler;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * An intent is resolved against the indexed manifest of an installed plugin and its plugin is
 * loaded. The APK holds no dex (nor could Robolectric run one), so the load ends at the plugin's
 * first class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PluginApplication.class)
public class PluginOpenFilterTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void opensAViewIntentInTheIndexedPluginAsFarAsItsLoader() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = PluginApk.build(tmp.getRoot(), PluginApk.DEMO);
        PluginInfo info = new PluginInfo();
        info.setTag("demo.apk");
        info.setPath(apk.getPath());
        ManiFestUpdateHandler.getInstance().notifyPluginUpdate(app, info);

        final List<String> calls = new CopyOnWriteArrayList<String>();
        final Throwable[] thrown = new Throwable[1];
        DefaultPluginLoadListenner listener = new DefaultPluginLoadListenner() {
            public void onStart(String tag) {
                calls.add("start " + tag);
            }

            public void onLoading(String tag, int percent) {
            }

            public void onComplete(String tag, Plugin plugin) {
                calls.add("complete " + tag);
            }

            public void onError(String tag, int errorCode) {
                calls.add("error " + tag + " " + errorCode);
            }

            public void onThrowException(String tag, Throwable e) {
                thrown[0] = e;
                calls.add("thrown " + tag);
            }
        };

        assertFalse(PluginOpenFilter.startActivity(app, new Intent(Intent.ACTION_VIEW, Uri.parse("otherscheme://open/x")), listener));
        assertTrue(PluginOpenFilter.startActivity(app, new Intent(Intent.ACTION_VIEW, Uri.parse("demoplugin://open/news?id=7")), listener));
        for (long end = System.currentTimeMillis() + 10000; calls.isEmpty() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("[thrown demo.apk]", calls.toString());
        assertTrue(thrown[0] instanceof ClassNotFoundException);
        assertTrue(thrown[0].getMessage(), thrown[0].getMessage().contains("com.example.demo.DemoApp"));
        assertTrue(thrown[0].getMessage(), thrown[0].getMessage().contains(apk.getPath()));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
