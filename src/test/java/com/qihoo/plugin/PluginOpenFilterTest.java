package com.qihoo.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;

import com.qihoo.orm.DatabaseQuery;
import com.qihoo.orm.FieldHelper;
import com.qihoo.plugin.base.PluginApplication;
import com.qihoo.plugin.bean.Plugin;
import com.qihoo.plugin.bean.PluginInfo;
import com.qihoo.plugin.db.ManiFestDatabase;
import com.qihoo.plugin.infos.XmlAction;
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

    @Test
    public void indexesAnActivityAliasFilterUnderTheAliasName() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String manifest = PluginApk.DEMO.replace("    <service", "    <activity-alias android:name=\".Launcher\" android:targetActivity=\".MainActivity\">\n"
                + "      <intent-filter><action android:name=\"com.example.demo.OPEN\"/></intent-filter>\n"
                + "    </activity-alias>\n    <service");
        PluginInfo info = new PluginInfo();
        info.setTag("demo.apk");
        info.setPath(PluginApk.build(tmp.getRoot(), manifest).getPath());
        ManiFestUpdateHandler.getInstance().notifyPluginUpdate(app, info);

        // The alias's filter is indexed under the alias's own full name, not as a receiver's.
        SQLiteDatabase db = new ManiFestDatabase(app).getReadableDatabase();
        String where = FieldHelper.getColumnName(XmlAction.class.getField("scope")) + " = ? and "
                + FieldHelper.getColumnName(XmlAction.class.getField("activityAliasName")) + " = ?";
        List<XmlAction> actions = DatabaseQuery.queryList(db, XmlAction.class, new XmlAction().getTabName(), where,
                new String[] {"ACTIVITYALIAS", "com.example.demo.Launcher"});
        db.close();
        assertEquals(1, actions.size());
        assertEquals("com.example.demo.OPEN", actions.get(0).name);
        assertNull(actions.get(0).receiverName);
    }
}
