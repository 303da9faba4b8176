package com.qihoo.haosou._public.weather;

import com.qihoo.haosou._public.b.AppConfig;
import com.qihoo.haosou.core.http.RequestParams;
import com.qihoo.haosou.core.http.ResponseCallback;
import com.qihoo.haosou.core.net.HttpRequester;
import com.qihoo.haosou.msearchpublic.util.ConfigFileReader;

/**
 * The weather client: asks the weather server (the "weather_url" setting of conf/config.properties)
 * for a place by name and parses the answer with QihooWeatherInfo.loadData. The callback runs on
 * the main thread.
 */
public class QihooWeather {

    public interface WeatherCallBack {
        void onSuccess(QihooWeatherInfo weatherInfo);

        void onFailure(String msg);
    }

    /** name is the place (province, city, district run together); code an area code, may be empty. */
    public void GetWeather(String name, String code, final WeatherCallBack callback) {
        String url = new ConfigFileReader(AppConfig.getContext()).getString("weather_url");
        RequestParams params = new RequestParams();
        params.put("name", name);
        params.put("code", code);
        new HttpRequester().getAsyncWithParams(url, params, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String body) {
                QihooWeatherInfo info = new QihooWeatherInfo();
                info.loadData(body);
                callback.onSuccess(info);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                callback.onFailure(strMsg);
            }
        });
    }
}
