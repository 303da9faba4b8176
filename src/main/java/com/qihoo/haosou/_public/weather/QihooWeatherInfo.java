/*
 * Holds one location's current weather, PM2.5 reading and first-day forecast in public fields.
 * These are filled by parsing one of two JSON layouts: loadOnxBoxData reads a payload wrapped in a
 * data object, and loadData reads a flat one with an area array. Both loaders write the same
 * fields and call pm25Des right after mPm25 is set, which derives pmDescript and pmTipsColor from
 * it. Each loader catches and logs JSONException. A payload that fails partway therefore keeps the
 * values already assigned, and later fields stay as they were.
 */
package com.qihoo.haosou._public.weather;

import android.text.TextUtils;

import com.qihoo.haosou.msearchpublic.util.LogUtil2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QihooWeatherInfo {

    public String mWeather;
    public String mDetailLocation;
    public String mUpdateTime;
    /**
     * Starts as an empty string, not null, so it reads as empty until a loader sets it.
     */
    public String mPosition = "";
    public String mPm25;
    public String mImage;
    /**
     * This and pmTipsColor are written only by pm25Des, from the band mPm25 falls in.
     */
    public String pmDescript;
    public int pmTipsColor;
    /**
     * The day and night fields come from three-element arrays: index 0 is the image, 1 the weather
     * text, 2 the temperature.
     */
    public String day_temp;
    public String day_weather;
    public String day_image;
    public String night_temp;
    public String night_weather;
    public String night_image;


    /**
     * Does nothing for null or empty input. Each nested level is read as text with getString and
     * parsed again. The expected path is data.realtime.weather, data.pm25.pm25.curPm and
     * data.weather[0].info.day/night. A missing key throws and stops parsing at that point.
     */
    public void loadOnxBoxData(String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject j = new JSONObject(data);
                JSONObject jData = new JSONObject(j.getString("data"));
                /* 天气 */
                JSONObject jRt = new JSONObject(jData.getString("realtime"));

                mPosition = jRt.getString("city_name");
                mUpdateTime = jRt.getString("dataUptime");

                JSONObject jWt = new JSONObject(jRt.getString("weather"));
                currentTemp = jWt.getString("temperature");
                mWeather = jWt.getString("info");
                mImage = jWt.getString("img");

                /* airquality */
                JSONObject jPm25 = new JSONObject(jData.getString("pm25"));
                JSONObject jpm25 = new JSONObject(jPm25.getString("pm25"));
                mPm25 = jpm25.getString("curPm");
                // Must follow the mPm25 assignment, because it parses that field.
                pm25Des();

                /* weather */
                JSONArray iJsonWeather = new JSONArray(jData.getString("weather"));
                // Only the first forecast entry is read; any later entries are ignored.
                JSONObject intJsonWeather = iJsonWeather.getJSONObject(0);
                JSONObject infJsonWeather = new JSONObject(intJsonWeather.getString("info"));

                JSONArray mJsonArray;
                mJsonArray = new JSONArray(infJsonWeather.getString("day"));
                day_temp = mJsonArray.getString(2);
                day_weather = mJsonArray.getString(1);
                day_image = mJsonArray.getString(0);

                mJsonArray = new JSONArray(infJsonWeather.getString("night"));
                night_temp = mJsonArray.getString(2);
                night_weather = mJsonArray.getString(1);
                night_image = mJsonArray.getString(0);
            } catch (JSONException e) {
                LogUtil2.logException(e);
            }
        }
    }


    /**
     * 加载天气接口返回的数据
     */
    public void loadData(String data) {
        // Unlike loadOnxBoxData there is no empty check. The area and weather keys are required,
        // while realtime and pm25 are read only when present and not JSON null.
        try {
            JSONObject j = new JSONObject(data);
            JSONArray jArea = new JSONArray(j.getString("area"));
            // Each area entry is an array whose first item is the name, and all three entries must
            // exist.
            String province = jArea.getJSONArray(0).getString(0);
            String city = jArea.getJSONArray(1).getString(0);
            String district = jArea.getJSONArray(2).getString(0);
            // Picks the most specific non-empty name. For area [["P"],["C"],[""]] the district is
            // empty, so mPosition becomes C.
            if (!TextUtils.isEmpty(district)) {
                mPosition = district;
            } else if (!TextUtils.isEmpty(city)) {
                mPosition = city;
            } else {
                mPosition = province;
            }
            // weather.realtime
            if (!j.isNull("realtime")) {
                JSONObject jRealTime = new JSONObject(j.getString("realtime"));
                JSONObject jWeather = new JSONObject(jRealTime.getString("weather"));
                currentTemp = jWeather.getString("temperature");
                mUpdateTime = jRealTime.getString("dataUptime");
            }
            // weather.air
            if (!j.isNull("pm25")) {
                JSONObject jPm25 = new JSONObject(j.getString("pm25"));
                // In this layout pm25 is an array whose first item is the reading, unlike the
                // nested curPm object of the other layout.
                mPm25 = jPm25.getJSONArray("pm25").getString(0);
                pm25Des();
            }
            // weather.info
            JSONArray jInfo = new JSONArray(j.getString("weather"));
            JSONObject jOneDay = jInfo.getJSONObject(0);
            // Only this loader sets date.
            date = jOneDay.getString("date");
            JSONObject jOneDayInfo = new JSONObject(jOneDay.getString("info"));
            JSONArray jOneDayInfoDay = jOneDayInfo.getJSONArray("day");
            day_image = jOneDayInfoDay.getString(0);
            day_weather = jOneDayInfoDay.getString(1);
            day_temp = jOneDayInfoDay.getString(2);
            JSONArray jOneDayInfoNight = jOneDayInfo.getJSONArray("night");
            night_image = jOneDayInfoNight.getString(0);
            night_weather = jOneDayInfoNight.getString(1);
            night_temp = jOneDayInfoNight.getString(2);

        } catch (JSONException e) {
            LogUtil2.logException(e);
        }

    }

    /**
     * Declared here but written by the loaders above.
     */
    public String date;
    public String currentTemp;


    /**
     * Maps the integer in mPm25 to a description and color, using bands whose lower bound is
     * inclusive: 500 and up, 300, 200, 150, 100, 50 and 0. For example, 120 falls in the 100 to
     * 149 band. A negative value matches no branch and leaves both fields as they were. Null or
     * non-integer text such as 35.5 throws NumberFormatException, which clears pmDescript and sets
     * the same color as the lowest band.
     */
    private void pm25Des() {
        int pm25 = 0;
        try {
            pm25 = Integer.valueOf(mPm25);
            if (pm25 >= 500) {
                pmDescript = "爆表";
                pmTipsColor = 0xFF310C27;
            } else if (500 > pm25 && pm25 >= 300) {
                pmDescript = "严重污染";
                pmTipsColor = 0xFF450942;
            } else if (300 > pm25 && pm25 >= 200) {
                pmDescript = "重度污染";
                pmTipsColor = 0xFF750862;
            } else if (200 > pm25 && pm25 >= 150) {
                pmDescript = "中度污染";
                pmTipsColor = 0xFFEA3800;
            } else if (150 > pm25 && pm25 >= 100) {
                pmDescript = "轻度污染";
                pmTipsColor = 0xFFFF9900;
            } else if (100 > pm25 && pm25 >= 50) {
                pmDescript = "空气质量良";
                pmTipsColor = 0xFFFFCC00;
            } else if (50 > pm25 && pm25 >= 0) {
                pmDescript = "空气质量优";
                pmTipsColor = 0xFF99CC00;
            }
        } catch (NumberFormatException e) {
            LogUtil2.logException(e);
            pmDescript = "";
            pmTipsColor = 0xFF99CC00;
        }
    }
}
