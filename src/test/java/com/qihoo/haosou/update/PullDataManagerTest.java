package com.qihoo.haosou.update;

import static org.junit.Assert.assertEquals;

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

/** The update check's error path: an answer that is no update description (the check itself: SettingsJobsTest). */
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
