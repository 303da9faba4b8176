/*
 * Takes the result of a weather request started by WeatherLocationHandler. It labels the info with
 * the location parts held in AppConstants.LOCATION_INFO, serializes it with Gson and URL-encodes
 * it. It stores the string and a timestamp in the owner's prefs and posts WeatherUpdatedEvent.
 * Failures are only logged.
 */
package com.qihoo.haosou.background;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.qihoo.haosou._public.events.WeatherUpdatedEvent;
import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou._public.weather.QihooWeather;
import com.qihoo.haosou._public.weather.QihooWeatherInfo;
import com.qihoo.haosou.config.AppConstants;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class WeatherCallbackImpl implements QihooWeather.WeatherCallBack{

    final WeatherLocationHandler owner;

    WeatherCallbackImpl(WeatherLocationHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(QihooWeatherInfo weatherInfo) {
        String province = AppConstants.LOCATION_INFO.getProvince();
        String city = AppConstants.LOCATION_INFO.getCity();
        String district = AppConstants.LOCATION_INFO.getDistrict();

        // Empty parts are skipped and no separator is inserted, so an empty province with city A
        // and district B gives "AB".
        StringBuffer buffer = new StringBuffer();
        if(!TextUtils.isEmpty(province)) {
            buffer.append(province);
        }
        if(!TextUtils.isEmpty(city)) {
            buffer.append(city);
        }
        if(!TextUtils.isEmpty(district)) {
            buffer.append(district);
        }

        weatherInfo.mDetailLocation = buffer.toString();

        final Gson gson = new Gson();
        String GsonString = gson.toJson(weatherInfo);
        try {
            // If encoding throws, the raw JSON string is stored instead.
            GsonString = URLEncoder.encode(GsonString, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtil2.printStackTrace(e);
        }

        // The two values go through separate edits, each applied asynchronously.
        if(owner.prefs != null) {
            owner.prefs.edit().putString("WEATHER_JSON_NEW", GsonString).apply();
            owner.prefs.edit().putLong("WEATHER_JSON_TIME", System.currentTimeMillis()).apply();
        }
        // Posted even when prefs is null and nothing was stored.
        QEventBus.getEventBus().post(new WeatherUpdatedEvent());
    }

    @Override
    public void onFailure(final String msg) {
        LogUtil2.error(msg);
    }
}
