package com.qihoo.haosou.service.update;

import android.content.Context;
import android.content.Intent;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.qihoo.haosou._public.b.AppConfig;
import com.qihoo.haosou._public.funccount.UrlCount;
import com.qihoo.haosou._public.http.HttpManager;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * Asks the update server whether a newer version is out. The answer is a JSON object:
 * {"version_code":int, "version_name", "url" (the APK), "force":0|1, "desc"}; a version code not
 * above the running one means this version is the latest.
 */
public class UpdateManager {

    public static final int LATEST = 0;
    public static final int TIMEOUT = 1;
    public static final int ERROR = 2;
    public static final int FORCED = 3;
    public static final int NORMAL = 4;

    /** The update description, next to the app's other JSON on the config host. */
    static final String UPDATE_URL = "http://m.searchhub.example/mhtml/msearch_app_update.json?versioncode=";

    private static UpdateManager instance;

    private final List<UpdateCallback> callbacks = new CopyOnWriteArrayList<UpdateCallback>();
    private Intent latest;

    public static synchronized UpdateManager getInstance(Context context) {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    public void addCallback(UpdateCallback callback) {
        callbacks.add(callback);
    }

    /** Checks and tells every added callback. */
    public void checkForUpdate(Context context) {
        checkForUpdate(context, null);
    }

    /** Checks and tells only the given callback, or every added one when it is null. */
    public void checkForUpdate(Context context, final UpdateCallback callback) {
        String url = UPDATE_URL + AppConfig.getVersionCode() + UrlCount.getUserInfoParam(context);
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                parse(response, callback);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtil2.log("update", "check failed: " + error);
                report(error instanceof TimeoutError ? TIMEOUT : ERROR, null, callback);
            }
        });
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
        HttpManager.getInstance().addToRequestQueue(request);
    }

    private void parse(String response, UpdateCallback callback) {
        try {
            JSONObject json = new JSONObject(response);
            if (json.getInt("version_code") <= AppConfig.getVersionCode()) {
                report(LATEST, null, callback);
                return;
            }
            Intent data = new Intent();
            data.putExtra("version_code", json.getInt("version_code"));
            data.putExtra("version_name", json.optString("version_name"));
            data.putExtra("url", json.getString("url"));
            data.putExtra("desc", json.optString("desc"));
            latest = data;
            report(json.optInt("force", 0) == 1 ? FORCED : NORMAL, data, callback);
        } catch (Exception e) {
            LogUtil2.logException(e);
            report(ERROR, null, callback);
        }
    }

    private void report(int resultCode, Intent data, UpdateCallback callback) {
        if (callback != null) {
            callback.onUpdateChecked(resultCode, data);
            return;
        }
        for (UpdateCallback c : callbacks) {
            c.onUpdateChecked(resultCode, data);
        }
    }

    /** The newer version the last check found, or null. */
    public Intent getLatest() {
        return latest;
    }
}
