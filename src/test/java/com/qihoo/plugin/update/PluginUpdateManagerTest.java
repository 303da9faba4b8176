package com.qihoo.plugin.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.qihoo.haosou.testing.LocalServer;
import com.qihoo.orm.DatabaseQuery;
import com.qihoo.plugin.PluginApk;
import com.qihoo.plugin.bean.PluginInfo;
import com.qihoo.plugin.bean.UpdateInfo;
import com.qihoo.plugin.db.ManiFestDatabase;
import com.qihoo.plugin.infos.XmlActivity;
import com.qihoo.plugin.infos.XmlManiFest;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Plugin updates as files/plugin/config/update.xml lists them: which apply, and one downloaded, checked, installed and indexed. */
@RunWith(RobolectricTestRunner.class)
public class PluginUpdateManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static void writeConfig(Application app, String updates) throws Exception {
        File config = new File(app.getFilesDir(), "plugin/config/update.xml");
        config.getParentFile().mkdirs();
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<plugins>\n"
                + "    <plugin tag=\"demo.apk\">\n"
                + "        <packageName>com.example.demo</packageName>\n"
                + "        <name>Demo</name>\n"
                + "    </plugin>\n" + updates + "</plugins>\n";
        Files.write(config.toPath(), xml.getBytes(StandardCharsets.UTF_8));
    }

    private static String update(String tag, String version, String rule) {
        return "    <update tag=\"" + tag + "\" version=\"" + version + "\">\n"
                + "        <url>http://plugin.update.example/plugins/demo-" + version + ".apk</url>\n"
                + "        <md5>0</md5>\n"
                + (rule == null ? "" : "        <rules>\n            " + rule + "\n        </rules>\n")
                + "    </update>\n";
    }

    @Test
    public void takesTheNewestUpdateWhoseRulesThisDeviceMeets() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric runs SDK 35; the app's versionCode is 1.
        writeConfig(app, update("demo.apk", "1.3.0", "<rule type=\"app\" ignoreVers=\"1\"/>")
                + update("demo.apk", "2.0.0", "<rule type=\"app\" minVer=\"2\" maxVer=\"9\"/>")
                + update("demo.apk", "1.9.0", "<rule type=\"android\" vers=\"21,22\"/>")
                + update("demo.apk", "1.5.0", "<rule type=\"android\" vers=\"34,35\"/>")
                + update("demo.apk", "1.4.0", "<rule type=\"android\" minVer=\"21\" maxVer=\"99\"/>")
                + update("demo.apk", "1.0.0", null)
                + update("unlisted.apk", "9.0.0", null));
        PluginUpdateManager manager = PluginUpdateManager.getInstance();
        manager.init(app);

        List<UpdateInfo> updates = manager.checkUpdate();
        assertEquals(1, updates.size());
        assertEquals("1.5.0", updates.get(0).getVersion());
        assertEquals("com.example.demo", updates.get(0).getPluginInfo().getPackageName());
    }

    @Test
    public void downloadsChecksInstallsAndIndexesAPluginUpdate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        byte[] apk = Files.readAllBytes(PluginApk.build(tmp.getRoot(), PluginApk.DEMO).toPath());
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(apk)));
        writeConfig(app, update("demo.apk", "1.2.0", "<rule type=\"app\" minVer=\"1\" maxVer=\"100\"/>").replace("<md5>0</md5>", "<md5>" + md5 + "</md5>"));

        try (LocalServer server = LocalServer.start("plugin.update.example")) {
            server.respond("/plugins/", 200, "application/vnd.android.package-archive", apk);
            final List<String> reports = new CopyOnWriteArrayList<String>();
            PluginUpdateManager manager = PluginUpdateManager.getInstance();
            manager.init(app);
            manager.doUpdate(new UpdateFilter() {
                @Override
                public boolean onCheckUpdate() {
                    return true;
                }

                @Override
                public void onComplete(UpdateInfo info, File file, long totalSize) {
                    super.onComplete(info, file, totalSize);
                    reports.add("complete " + info.getTag() + " " + file.getName());
                }

                @Override
                public void onThrowException(UpdateInfo info, Exception e) {
                    super.onThrowException(info, e);
                    reports.add("failed " + e);
                }
            });
            for (long end = System.currentTimeMillis() + 10000; reports.isEmpty() && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals("[complete demo.apk demo-1.2.0.apk]", reports.toString());
            boolean fetched = false;
            for (LocalServer.Request request : server.requests()) {
                fetched |= request.uri.equals("/plugins/demo-1.2.0.apk");
            }
            assertTrue(fetched);
        }

        File installed = new File(app.getFilesDir(), "plugin/demo-1.2.0.apk");
        assertArrayEquals(apk, Files.readAllBytes(installed.toPath()));
        assertFalse(new File(app.getFilesDir(), "plugin/work_update/demo-1.2.0.apk").exists());
        PluginInfo info = InstalledPluginManager.getInstance(app).getPlugin("demo.apk");
        assertEquals("1.2.0", info.getVersion());
        assertEquals(installed.getAbsolutePath(), info.getPath());
        assertEquals(md5, info.getMd5());

        SQLiteDatabase db = new ManiFestDatabase(app).getReadableDatabase();
        XmlManiFest man = DatabaseQuery.queryOne(db, XmlManiFest.class, "XmlManiFest", "packageName = ?", new String[] {"com.example.demo"});
        assertNotNull(man);
        assertEquals("demo.apk", man.tag);
        assertEquals(installed.getAbsolutePath(), man.apkPath);
        assertEquals(1, DatabaseQuery.queryList(db, XmlActivity.class, "XmlActivity", "name = ? and pkgName = ?",
                new String[] {"com.example.demo.MainActivity", "com.example.demo"}).size());
        db.close();
        // Nothing left to update.
        assertEquals(0, PluginUpdateManager.getInstance().checkUpdate().size());
    }
}
