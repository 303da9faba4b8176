package com.qihoo.haosou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.text.SpannedString;

import com.qihoo.haosou._public.b.AppConfig;
import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.bean.HistorySearchBean;
import com.qihoo.haosou.db.SearchHistoryDBHelper;
import com.qihoo.haosou.jump.InstalledApps;
import com.qihoo.haosou.model.TitleSubtitle;
import com.qihoo.haosou.model.TopicList;
import com.qihoo.haosou.model.TopicsChangedEvent;
import com.qihoo.haosou.testing.LocalServer;
import com.qihoo.haosou.view.searchview.SearchType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The app boots from the manifest; startInit (BrowserActivity's first task) then sets up the rest in the background. */
@RunWith(RobolectricTestRunner.class)
public class QihooApplicationTest {

    public static class TopicCatcher {
        final BlockingQueue<TopicList> lists = new LinkedBlockingQueue<TopicList>();

        public void onEvent(TopicList event) {
            lists.add(event);
        }
    }

    /** Starts the init, as InitAppTask does after BrowserActivity made itself the top activity, and waits for its two halves. */
    private static QihooApplication startInit() throws InterruptedException {
        QihooApplication app = (QihooApplication) RuntimeEnvironment.getApplication();
        QEventBus.getEventBus().removeStickyEvent(UpdateEvent.class);
        QEventBus.getEventBus().removeStickyEvent(SettingsEvent.class);
        app.setTopActivity(Robolectric.buildActivity(Activity.class).get());
        app.startInit();
        long end = System.currentTimeMillis() + 10000;
        while ((QEventBus.getEventBus().getStickyEvent(UpdateEvent.class) == null
                || QEventBus.getEventBus().getStickyEvent(SettingsEvent.class) == null) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        return app;
    }

    private static boolean visited(QihooApplication app, final String url) {
        final boolean[] found = {false};
        new SearchHistoryDBHelper(app).QueryVisitHistory(new SearchHistoryDBHelper.QueryListener() {
            @Override
            public void OnQuery(SearchHistoryDBHelper.HistoryDate date, HistorySearchBean history) {
                found[0] |= url.equals(history.url);
            }
        });
        return found[0];
    }

    @Test
    public void bootsThenStartInitTakesTheNetConfigRecordsHistoryLoadsTopicsAndSchedulesStats() throws Exception {
        QihooApplication app = (QihooApplication) RuntimeEnvironment.getApplication();
        assertTrue(app.isMainProcess());
        assertSame(app, AppConfig.getContext());
        assertEquals("default", AppConfig.getChannel());

        // An installed app whose label is styled text.
        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.example.maps";
        maps.applicationInfo = new ApplicationInfo();
        maps.applicationInfo.packageName = maps.packageName;
        maps.applicationInfo.nonLocalizedLabel = new SpannedString("Maps");
        shadowOf(app.getPackageManager()).installPackage(maps);

        try (LocalServer server = LocalServer.start("api.app.m.searchhub.example")) {
            server.respond("/mhtml/test_hs_mso_net_config.js", 200, "application/javascript",
                    "{\"search_reault_pattern\": {\"News\": {\"pattern\": [\"http://news\\\\.example/find\\\\?.*\"], \"query\": \"w\"}}}");
            startInit();
        }
        // The background half lists the installed apps, labels included, and announces the settings.
        assertNotNull(QEventBus.getEventBus().getStickyEvent(SettingsEvent.class));
        assertEquals("Maps", InstalledApps.getInstalledApps(app).get(0).label);
        assertEquals(SearchType.News, SearchType.detect("http://news.example/find?w=rain"));
        assertEquals("rain", SearchType.queryOf("http://news.example/find?w=rain"));
        assertEquals(SearchType.Others, SearchType.detect("http://m.searchportal.example/s?q=rain"));
        // StartupHandler's stats upload (message 2), 10 s on.
        assertTrue(app.getAppCore().hasMessages(2));

        QEventBus.getEventBus().post(new TitleSubtitle("A page", "http://a.example/"));
        long end = System.currentTimeMillis() + 5000;
        while (!visited(app, "http://a.example/") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(visited(app, "http://a.example/"));

        TopicCatcher catcher = new TopicCatcher();
        QEventBus.getEventBus().register(catcher);
        try {
            QEventBus.getEventBus().post(new TopicsChangedEvent());
            shadowOf(Looper.getMainLooper()).idle();
            TopicList list = catcher.lists.poll(5, TimeUnit.SECONDS);
            assertEquals(1, list.getTopics().size());
            assertEquals("娱乐", list.getTopics().get(0).name);
        } finally {
            QEventBus.getEventBus().unregister(catcher);
        }
    }

    @Test
    public void offlineTheBundledConfigStays() throws Exception {
        startInit();
        assertEquals(SearchType.WebPage, SearchType.detect("http://m.searchportal.example/s?q=rain&src=x"));
        assertEquals("rain", SearchType.queryOf("http://m.searchportal.example/s?q=rain&src=x"));
    }
}
