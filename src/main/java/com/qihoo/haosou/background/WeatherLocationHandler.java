/*
 * Feeds device locations into weather lookups. Every location is published to
 * AppConstants.LOCATION_INFO. A weather request through QihooWeather is considered only for the
 * first location or after a move of at least 10 metres, measured from the last location that
 * counted as a move. Requests are spaced at least 600000 ms apart, and WeatherCallbackImpl writes
 * the result into prefs. ActivityDestroyedEvent unregisters the handler from both buses.
 */
package com.qihoo.haosou.background;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.qihoo.haosou._public.c.LocationHolder;
import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou._public.weather.QihooWeather;
import com.qihoo.haosou.activity.BrowserActivity;
import com.qihoo.haosou.activity.ActivityDestroyedEvent;
import com.qihoo.haosou.config.AppConstants;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;

public class WeatherLocationHandler {

    private AMapLocation lastLocation = null;
    private long lastWeatherTime = 0;
    private String lastLocationName = "";
    /**
     * Read by WeatherCallbackImpl, which writes the weather JSON and its time into the
     * WeatherAndNewsACard file.
     */
    SharedPreferences prefs;

    public WeatherLocationHandler(Context context) {
        QEventBus.getEventBus().register(this);
        QEventBus.getEventBus(BrowserActivity.class.getName()).register(this);

        this.prefs = context.getSharedPreferences("WeatherAndNewsACard", Context.MODE_PRIVATE);
    }

    public void onEventBackgroundThread(LocationHolder m) {
        // Set before the movement check, so the weather callback sees the newest place even when
        // no request is made here.
        AppConstants.LOCATION_INFO = m.location;
        boolean isFirst = lastLocation == null;
        // lastLocation only advances on a counted move, so several small drifts add up until one
        // reaches 10 from the stored point.
        boolean moved = isFirst ? isFirst : m.location.distanceTo(lastLocation) >= 10;

        if (moved) {
            lastLocation = m.location;

            LogUtil2.debug("location = " + m.location.getCity());

            fetchWeather(m.location.getProvince(),m.location.getCity(), m.location.getDistrict());
        }
    }

    private void fetchWeather(String province, String city, String district) {
        StringBuffer buffer = new StringBuffer();
        // Joins the parts without separators. With no province it uses only city and district, and
        // with no district only province and city.
        if (TextUtils.isEmpty(province)) {
            buffer.append(city);
            buffer.append(district);
        } else if (TextUtils.isEmpty(district)) {
            buffer.append(province);
            buffer.append(city);
        } else {
            buffer.append(province);
            buffer.append(city);
            buffer.append(district);
        }

        String locationName = buffer.toString();
        if (TextUtils.isEmpty(locationName)) {
            LogUtil2.warn("get loaction failed");
            return;
        }
        boolean timeout = false;
        // Once a request has been made, any call within 600000 ms returns, even if the place name
        // changed. For example, a call at 9 minutes after a request is dropped, and one at 11
        // minutes goes through.
        if (!TextUtils.isEmpty(lastLocationName) && lastWeatherTime != 0 ) {
            long now = System.currentTimeMillis();
             if (now - lastWeatherTime < 600000) {
                return ;
            }
            timeout = true;
        }else{
            timeout = true;
        }

        if (timeout) {
            lastLocationName = locationName;
            lastWeatherTime = System.currentTimeMillis();
            QihooWeather weather = new QihooWeather();
            // The callback holds this handler to reach prefs.
            weather.GetWeather(lastLocationName, "", new WeatherCallbackImpl(this));
        }
    }

    public void onEventMainThread(ActivityDestroyedEvent m) {
        QEventBus.getEventBus().unregister(this);
        QEventBus.getEventBus(BrowserActivity.class.getName()).unregister(this);
    }
}
