package com.qihoo.haosou.broadcast2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo.haosou.QihooApplication;
import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.activity.BrowserActivity;
import com.qihoo.haosou.bean.FragmentTopicInfo;
import com.qihoo.haosou.config.AppSettings;
import com.qihoo.haosou.db.FragmentPluginsDBHelper;
import com.qihoo.haosou.fragment.PluginFragmentTest;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.orm.DatabaseQuery;
import com.qihoo.haosou.testing.FromStart;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * At its first start the app saves the default topics' names and asks the launcher for a shortcut to each; a start
 * takes the shortcut names left in the names file as topics, which the topic picker lists from the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortcutManagerTest {

    private static Intent installShortcutIntent(Application app) {
        // A copy: the app's background thread may still be adding to the list.
        for (Intent intent : shadowOf(app).getBroadcastIntents().toArray(new Intent[0])) {
            if (intent != null && "com.android.launcher.action.INSTALL_SHORTCUT".equals(intent.getAction())) return intent;
        }
        return null;
    }

    private static FragmentTopicInfo topic(Application app, String name) {
        SQLiteDatabase db = new FragmentPluginsDBHelper(app).getReadableDatabase();
        try {
            return DatabaseQuery.queryFirst(db, FragmentTopicInfo.class, "name=?", new String[] {name});
        } finally {
            db.close();
        }
    }

    private static int position(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView title = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.web_popup_grid_title);
            if (name.equals(title.getText().toString())) return i;
        }
        return -1;
    }

    @Test
    public void theFirstStartSavesTheTopicNamesAndInstallsTheirShortcuts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("娱乐_", app.getSharedPreferences("shortcut", Context.MODE_PRIVATE).getString("query_word", ""));

        long end = System.currentTimeMillis() + 5000;
        while (installShortcutIntent(app) == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        Intent shortcut = installShortcutIntent(app);
        assertNotNull(shortcut);
        assertEquals("娱乐", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent launch = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals("com.qihoo.haosou.activity.BrowserActivity", launch.getComponent().getClassName());
        assertEquals("娱乐", launch.getStringExtra("shortcut_query"));
        assertFalse(ShortcutManager.getInstance().hasTopicsChanged());

        // A start takes the names left in the names file as topics, with their icons under files/shortcut/.
        File names = new File(AppSettings.rootDir + "shortcut/names");
        names.getParentFile().mkdirs();
        Files.write(names.toPath(), "[\"Gadgets\"]".getBytes(StandardCharsets.UTF_8));
        ActivityController<BrowserActivity> first = Robolectric.buildActivity(BrowserActivity.class).setup();
        FromStart.await(() -> topic(app, "Gadgets") != null);
        assertFalse(names.exists());
        assertEquals(new File(app.getFilesDir(), "shortcut/Gadgets.png").getPath(), topic(app, "Gadgets").shortcutIconTargerPath);
        first.pause().stop().destroy();

        // The next start, at a web-view topic, lists it in the picker; it has no plugin, so picking it is answered
        // with a title.
        ActivityController<BrowserActivity> second = Robolectric.buildActivity(BrowserActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(PluginFragmentTest.FILMS))).setup();
        TextView title = (TextView) second.get().findViewById(R.id.plugins_title);
        PluginFragmentTest.Titles titles = new PluginFragmentTest.Titles();
        QEventBus.getEventBus().register(titles);
        try {
            FromStart.await(() -> "Films".equals(title.getText().toString()) && QihooApplication.getInstance().getTopicInfo() != null);
            title.performClick();
            FromStart.idle();
            ListView picker = (ListView) second.get().findViewById(R.id.web_menu_pop_grid);
            assertTrue(position(picker, "Gadgets") >= 0);
            int gadgets = position(picker, "Gadgets");
            picker.performItemClick(null, gadgets, gadgets);
            FromStart.await(() -> !titles.seen.isEmpty());
        } finally {
            QEventBus.getEventBus().unregister(titles);
        }
        assertEquals("Gadgets", title.getText().toString());
        assertFalse(titles.seen.get(0).isEmpty());
        second.pause().stop().destroy();
    }
}
