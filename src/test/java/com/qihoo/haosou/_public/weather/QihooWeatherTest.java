package com.qihoo.haosou._public.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.qihoo.haosou._public.b.AppConfig;
import com.qihoo.haosou.testing.LocalServer;

import java.net.URLEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The weather of a place is asked of the configured weather server and parsed. */
@RunWith(RobolectricTestRunner.class)
public class QihooWeatherTest {

    @Test
    public void aPlaceGetsItsWeather() throws Exception {
        AppConfig.setContext(RuntimeEnvironment.getApplication());
        String json = "{\"area\":[[\"Beijing\"],[\"Beijing City\"],[\"Haidian\"]],"
                + "\"realtime\":{\"dataUptime\":\"1400000000\",\"weather\":{\"temperature\":\"21\"}},"
                + "\"pm25\":{\"pm25\":[\"120\"]},"
                + "\"weather\":[{\"date\":\"2014-05-13\",\"info\":{\"day\":[\"0\",\"sunny\",\"25\"],\"night\":[\"1\",\"cloudy\",\"14\"]}}]}";
        try (LocalServer server = LocalServer.start("weather.search.example")) {
            server.respond("/weather", 200, "application/json", json);
            final QihooWeatherInfo[] got = new QihooWeatherInfo[1];
            new QihooWeather().GetWeather("BeijingBeijing CityHaidian", "", new QihooWeather.WeatherCallBack() {
                @Override
                public void onSuccess(QihooWeatherInfo weatherInfo) {
                    got[0] = weatherInfo;
                }

                @Override
                public void onFailure(String msg) {
                }
            });
            long end = System.currentTimeMillis() + 10000;
            while (got[0] == null && System.currentTimeMillis() < end) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertNotNull(got[0]);
            String uri = server.requests().get(0).uri;
            assertTrue(uri, uri.contains("name=" + URLEncoder.encode("BeijingBeijing CityHaidian", "UTF-8")));
            assertEquals("Haidian", got[0].mPosition);
            assertEquals("21", got[0].currentTemp);
            assertEquals("sunny", got[0].day_weather);
            assertEquals("14", got[0].night_temp);
            assertEquals(0xFFFF9900, got[0].pmTipsColor);
        }
    }
}
