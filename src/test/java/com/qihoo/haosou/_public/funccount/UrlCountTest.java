package com.qihoo.haosou._public.funccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qihoo.haosou._public.b.AppConfig;
import com.qihoo.haosou._public.funccount.UrlCount.FunctionCount;
import com.qihoo.haosou.stats.StatsReporter;
import com.qihoo.haosou.testing.LocalServer;

import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Counting a function and the upload of the counts to the count server (the stats upload at startup). */
@RunWith(RobolectricTestRunner.class)
public class UrlCountTest {

    @Before
    public void setUp() {
        AppConfig.setContext(RuntimeEnvironment.getApplication());
        AppConfig.setVersion("1.0", 1);
    }

    private static JSONObject countsOf(LocalServer.Request request) throws Exception {
        String query = new URI(request.uri).getRawQuery();
        assertTrue(query, query.contains("&userid=") && query.contains("&version=1.0"));
        String func = query.substring(query.indexOf("&func=") + "&func=".length());
        return new JSONObject(URLDecoder.decode(func, StandardCharsets.UTF_8));
    }

    @Test
    public void uploadsTheCountsOnceAndThenOnlyNewOnes() throws Exception {
        try (LocalServer server = LocalServer.start("count.example")) {
            server.respond("/mso_czapp/", 200, "text/plain", "ok");
            UrlCount.functionCount(FunctionCount.Share);
            UrlCount.functionCount(FunctionCount.Share);
            UrlCount.functionCount(FunctionCount.PushOn, true);
            UrlCount.functionCount("boot_alarm");

            StatsReporter.getInstance().flush();
            assertTrue(server.awaitRequests(1, 5000));
            LocalServer.Request first = server.requests().get(0);
            assertEquals("GET", first.method);
            assertTrue(first.uri, first.uri.startsWith("/mso_czapp/function.htm?"));
            JSONObject counts = countsOf(first);
            assertEquals(3, counts.length());
            assertEquals(2, counts.getInt("Share"));
            assertEquals(1, counts.getInt("PushOn_1"));
            assertEquals(1, counts.getInt("boot_alarm"));

            UrlCount.functionCount(FunctionCount.MenubarBack);
            StatsReporter.getInstance().flush();
            assertTrue(server.awaitRequests(2, 5000));
            JSONObject next = countsOf(server.requests().get(1));
            assertEquals(1, next.length());
            assertEquals(1, next.getInt("MenubarBack"));
        }
    }

    @Test
    public void countsRefusedByTheServerAreSentAgainNextTime() throws Exception {
        try (LocalServer server = LocalServer.start("count.example")) {
            server.respond("/mso_czapp/", 503, "text/plain", "busy");
            UrlCount.functionCount(FunctionCount.NightTheme);
            StatsReporter.getInstance().flush();
            assertTrue(server.awaitRequests(1, 5000));

            server.respond("/mso_czapp/", 200, "text/plain", "ok");
            UrlCount.functionCount(FunctionCount.NightTheme);
            StatsReporter.getInstance().flush();
            assertTrue(server.awaitRequests(2, 5000));
            assertEquals(2, countsOf(server.requests().get(1)).getInt("NightTheme"));
        }
    }
}
