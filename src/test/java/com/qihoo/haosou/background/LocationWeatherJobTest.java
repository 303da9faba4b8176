package com.qihoo.haosou.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.webkit.CookieManager;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou._public.events.WeatherUpdatedEvent;
import com.qihoo.haosou.activity.BrowserActivity;
import com.qihoo.haosou.jsInterface.Position;
import com.qihoo.haosou.testing.FromStart;
import com.qihoo.haosou.testing.LocalServer;
import com.qihoo.haosou.testing.PlaceGeocoder;
import com.qihoo.haosou.view.searchview.WebviewManager;

import java.net.URLDecoder;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * With the share-location setting on (its default), the browser's fix becomes the poi cookies of the search
 * hosts and the weather of its place, stored and announced; the page's Position interface starts location
 * again, at most once in three seconds, and answers from the same fix.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlaceGeocoder.class)
public class LocationWeatherJobTest {

    public static class Listener {
        final AtomicInteger updates = new AtomicInteger();

        public void onEvent(WeatherUpdatedEvent event) {
            updates.incrementAndGet();
        }
    }

    private static void await(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue(what, System.currentTimeMillis() < end);
            FromStart.idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void aFixBecomesCookiesAndWeatherAndPositionAnswersFromIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The geocoder names only the city of this fix.
        PlaceGeocoder.setPlace(null, "Beijing City", null);
        final ShadowLocationManager locations = Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        Listener listener = new Listener();
        QEventBus.getEventBus().register(listener);
        try (LocalServer server = LocalServer.start("weather.search.example"); FromStart start = new FromStart()) {
            server.respond("/weather", 200, "application/json", "{\"area\":[[\"Beijing\"],[\"Beijing City\"],[\"Haidian\"]],"
                    + "\"realtime\":{\"dataUptime\":\"1400000000\",\"weather\":{\"temperature\":\"21\"}},"
                    + "\"weather\":[{\"date\":\"2014-05-13\",\"info\":{\"day\":[\"0\",\"sunny\",\"25\"],\"night\":[\"1\",\"cloudy\",\"14\"]}}]}");
            start.open(BrowserActivity.class, new Intent().putExtra("query", "weather"));
            await("location started", () -> !locations.getLocationUpdateListeners().isEmpty());
            Location fix = new Location(LocationManager.NETWORK_PROVIDER);
            fix.setLatitude(39.98);
            fix.setLongitude(116.31);
            locations.simulateLocation(fix);
            await("weather announced", () -> listener.updates.get() == 1);
            await("location stopped after the fix", () -> locations.getLocationUpdateListeners().isEmpty());

            assertTrue(server.requests().get(0).uri, server.requests().get(0).uri.matches(".*[?&]name=Beijing\\+City(&.*)?"));
            String stored = URLDecoder.decode(app.getSharedPreferences("WeatherAndNewsACard", 0).getString("WEATHER_JSON_NEW", ""), "UTF-8");
            assertTrue(stored, stored.contains("\"currentTemp\":\"21\"") && stored.contains("\"day_weather\":\"sunny\"") && stored.contains("\"mDetailLocation\":\"Beijing City\""));
            // "n=<network>&x=116.310000&y=39.980000": the cookie carries the fix's coordinates.
            int length = ("n=UNKNOWN&x=116.310000&y=39.980000").length();
            for (String host : new String[] {"search.example", "search-alt.example", "search-short.example"}) {
                String cookies = CookieManager.getInstance().getCookie("http://" + host + "/");
                assertNotNull(host, cookies);
                assertTrue(cookies, cookies.contains("poi_len=" + length) && cookies.contains("poi="));
            }

            await("a page", () -> WebviewManager.getInstance().getCurrent() != null);
            Position position = (Position) Shadows.shadowOf(WebviewManager.getInstance().getCurrent().getRealWebview())
                    .getJavascriptInterface("Position");
            // Three seconds after location last started, the page's ask starts it again; a second ask
            // within three seconds answers from the fix alone.
            Thread.sleep(3000);
            assertEquals("116.31", position.getLongitude());
            assertEquals("39.98", position.getLatitude());
            await("location started again", () -> !locations.getLocationUpdateListeners().isEmpty());
            locations.simulateLocation(fix);
            await("location stopped after the fix", () -> locations.getLocationUpdateListeners().isEmpty());
            assertEquals("116.31", position.getLongitude());
            Thread.sleep(500);
            FromStart.idle();
            assertTrue("location not started within three seconds", locations.getLocationUpdateListeners().isEmpty());
        } finally {
            QEventBus.getEventBus().unregister(listener);
        }
    }
}
