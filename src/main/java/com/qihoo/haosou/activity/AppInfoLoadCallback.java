/*
 * Parses an app-info HTTP response: takes the "data" object, maps it to AppDetail with Gson,
 * stores it on the activity and signals the activity's callbackHelper with message 0.
 */
package com.qihoo.haosou.activity;

import com.google.gson.Gson;
import com.qihoo.haosou.core.http.ResponseCallback;
import com.qihoo.haosou.msearchpublic.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class AppInfoLoadCallback extends ResponseCallback<String> {
    final AppInfoActivity activity;

    AppInfoLoadCallback(AppInfoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jRoot = new JSONObject(response);
            JSONObject jData = jRoot.getJSONObject("data");
            // Re-serializing only the data object lets Gson map its fields without the outer
            // wrapper.
            String jsonString = jData.toString();

            Gson gson = new Gson();
            activity.appDetail = gson.fromJson(jsonString, new AppDetailTypeToken(this).getType());
            activity.callbackHelper.sendEmptyMessage(0);
        } catch (JSONException e) {
            LogUtils.logException(e);
        }
        super.onResponse(response);
    }
}
