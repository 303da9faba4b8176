package com.qihoo.haosou.webbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Base64;
import android.webkit.ConsoleMessage;

import com.qihoo.haosou._public.b.AppConfig;
import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.model.NameHolder;
import com.qihoo.haosou.testing.LocalServer;
import com.qihoo.haosou.view.webview.BrowserWebView;
import com.qihoo.haosou.view.webview.FullscreenVideoClient;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Commands a page's script writes to the console of a browser tab. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeHandlerTest {

    /** Stands where the browser loads the JS call into the current tab. */
    public static class JsCalls {
        volatile String last;

        public void onEvent(NameHolder holder) {
            last = holder.name;
        }
    }

    @Test
    public void aProxyCommandFetchesThePagesUrlAndCallsItsCallback() throws Exception {
        AppConfig.setContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BrowserWebView browser = new BrowserWebView(activity);
        FullscreenVideoClient chrome = new FullscreenVideoClient(browser.getWebview());
        browser.setWebChromeClient(chrome);
        JsCalls calls = new JsCalls();
        QEventBus.getEventBus().register(calls);
        try (LocalServer server = LocalServer.start("tickets.vendor.example")) {
            server.respond("/otn/", 200, "application/json", "{\"left\":3}".getBytes(StandardCharsets.UTF_8));
            String command = "$e12306#proxy:{\"url\":\"http://tickets.vendor.example/otn/query?d=1\",\"callback\":\"onTickets\","
                    + "\"post\":\"\",\"type\":0,\"header\":{\"X-Page\":\"12306\"}}";
            chrome.onConsoleMessage(new ConsoleMessage(command, "http://tickets.vendor.example/", 12, ConsoleMessage.MessageLevel.LOG));

            assertTrue(server.awaitRequests(1, 5000));
            LocalServer.Request request = server.requests().get(0);
            assertEquals("/otn/query?d=1", request.uri);
            assertEquals("12306", request.header("X-Page"));
            for (int i = 0; i < 100 && calls.last == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
        } finally {
            QEventBus.getEventBus().unregister(calls);
        }
        assertNotNull(calls.last);
        String body = Base64.encodeToString("{\"left\":3}".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        assertTrue(calls.last, calls.last.startsWith("javascript: onTickets('{\"errno\":200,\"header\":{"));
        assertTrue(calls.last, calls.last.endsWith("}}','" + body + "')"));
    }
}
