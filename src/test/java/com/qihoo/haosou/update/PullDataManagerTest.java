package com.qihoo.haosou.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.qihoo.haosou._public.b.AppConfig;
import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.model.ActivityResult;
import com.qihoo.haosou.testing.LocalServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The user's update check from Settings (CheckUpdateClickListener), answered on the "SettingsActivity" bus. */
@RunWith(RobolectricTestRunner.class)
public class PullDataManagerTest {

    public static class Results {
        final List<ActivityResult> got = new ArrayList<ActivityResult>();

        public void onEvent(ActivityResult result) {
            got.add(result);
        }
    }

    private static ActivityResult check(Results results) throws InterruptedException {
        int before = results.got.size();
        PullDataManager.getInstance().checkUpdate(false);
        long end = System.currentTimeMillis() + 10000;
        while (results.got.size() == before && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(before + 1, results.got.size());
        return results.got.get(before);
    }

    @Test
    public void checkAnswersLatestNormalOrForcedUpdate() throws Exception {
        AppConfig.setContext(RuntimeEnvironment.getApplication());
        AppConfig.setVersion("1.0", 5);
        Results results = new Results();
        QEventBus.getEventBus("SettingsActivity").register(results);
        try (LocalServer server = LocalServer.start("m.searchhub.example")) {
            server.respond("/mhtml/msearch_app_update.json", 200, "application/json", "{\"version_code\":5}");
            ActivityResult latest = check(results);
            assertEquals(0, latest.resultCode);
            assertNull(latest.data);
            assertTrue(server.requests().get(0).uri, server.requests().get(0).uri.contains("versioncode=5&"));

            server.respond("/mhtml/msearch_app_update.json", 200, "application/json",
                    "{\"version_code\":6,\"version_name\":\"1.1\",\"url\":\"http://imgcdn.example/a.apk\",\"desc\":\"Faster\"}");
            ActivityResult normal = check(results);
            assertEquals(4, normal.resultCode);
            assertEquals("1.1", normal.data.getStringExtra("version_name"));
            assertEquals("http://imgcdn.example/a.apk", normal.data.getStringExtra("url"));

            server.respond("/mhtml/msearch_app_update.json", 200, "application/json",
                    "{\"version_code\":7,\"version_name\":\"2.0\",\"url\":\"http://imgcdn.example/b.apk\",\"force\":1}");
            assertEquals(3, check(results).resultCode);
        } finally {
            QEventBus.getEventBus("SettingsActivity").unregister(results);
        }
    }

    @Test
    public void anAnswerThatIsNoUpdateDescriptionIsAnError() throws Exception {
        AppConfig.setContext(RuntimeEnvironment.getApplication());
        AppConfig.setVersion("1.0", 5);
        Results results = new Results();
        QEventBus.getEventBus("SettingsActivity").register(results);
        try (LocalServer server = LocalServer.start("m.searchhub.example")) {
            server.respond("/mhtml/msearch_app_update.json", 200, "text/html", "<html>moved</html>");
            assertEquals(2, check(results).resultCode);
        } finally {
            QEventBus.getEventBus("SettingsActivity").unregister(results);
        }
    }
}
