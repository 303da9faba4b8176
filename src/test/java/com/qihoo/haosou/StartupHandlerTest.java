package com.qihoo.haosou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou._public.funccount.UrlCount;
import com.qihoo.haosou.config.AppSettings;
import com.qihoo.haosou.testing.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The uploads the start schedules (InitAppTask's init/start, BrowserActivity's launch source, startInit's stats) reach their servers. */
@RunWith(RobolectricTestRunner.class)
public class StartupHandlerTest {

    private static LocalServer.Request find(LocalServer server, String uriPart) {
        for (LocalServer.Request r : server.requests()) {
            if (r.uri.contains(uriPart)) return r;
        }
        throw new AssertionError(uriPart + " not in " + server.requests().size() + " requests");
    }

    @Test
    public void theScheduledCountsReportsAndStatsAreSent() throws Exception {
        QihooApplication app = (QihooApplication) RuntimeEnvironment.getApplication();
        try (LocalServer counts = LocalServer.start("count.example");
             LocalServer monitor = LocalServer.start("m.searchhub.example")) {
            counts.respond("/mso_czapp/", 200, "text/plain", "ok");
            monitor.respond("/mhtml/monitor/", 200, "text/html", "ok");
            UrlCount.urlConsumeSave("{\"pages\":3}");

            QEventBus.getEventBus().removeStickyEvent(SettingsEvent.class);
            // A launch earlier in the run may have had today's boot counted already.
            AppSettings.setFirstBootCountDate("");
            app.startInit();
            long end = System.currentTimeMillis() + 10000;
            while (QEventBus.getEventBus().getStickyEvent(SettingsEvent.class) == null && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            StartupHandler core = app.getAppCore();
            // first_install until the app has been left once (PrefsUtil keeps one store for the whole run).
            String type = AppSettings.isFirstLaunch() ? "first_install" : "open";
            core.init();
            core.start();
            assertTrue(core.isStatEnabled());
            core.setLaunchSource("user");
            assertFalse(core.isStatEnabled());

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
            assertTrue(core.isStatEnabled());
            assertTrue(monitor.awaitRequests(1, 10000));
            assertTrue(monitor.requests().get(0).uri,
                    monitor.requests().get(0).uri.startsWith("/mhtml/monitor/click.html?type=" + type + "&channel=default&"));
            assertTrue(counts.awaitRequests(3, 10000));
            LocalServer.Request consume = find(counts, "/mso_czapp/urlconsume.htm?");
            assertEquals("POST", consume.method);
            assertEquals("{\"pages\":3}", consume.body);
            find(counts, "&card_list=");
            find(counts, "&func=%7B%22boot_user%22%3A1%7D");
        }
    }
}
