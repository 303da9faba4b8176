/*
 * Base for background HTTP tasks that build a URL in a shared Uri.Builder, run GET or POST through
 * the client from HttpUtils.getThreadSafeClient, unzip the body with GzipUtils and turn it into
 * JSON. Subclasses set path, query and form parameters, then call a request method from
 * doInBackground. These methods chain from raw string to hash-checked JSONObject to the nested
 * "data" object or array. Failures are recorded in mNetConnectionStatus rather than thrown, and
 * the JSON steps return null once it is non-zero.
 */
package com.qihoo.video.httpservice;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.qihoo.http.base.HttpUtils;
import com.qihoo.qplayer.QHPlayerSDK;
import com.qihoo.qplayer.util.MyLog;
import com.qihoo.video.GzipUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

abstract public class BaseHttpRequest extends AsyncRequest {
    /**
     * Path segment for get360VideoUrl; empty unless a constructor or setRequestPathName sets it.
     */
    private String method = "";
    /**
     * Form fields for executePostResult(String); created on the first appendPostParameter call and
     * kept for the object's lifetime.
     */
    private List<NameValuePair> mPostParamList;
    /**
     *   0 访问正常
     *   1 无网络引起访问失败(没有响应)
     *   2 网络正常但访问失败
     */
    protected int mNetConnectionStatus = 0;

    /**
     * Shared across calls: query parameters accumulate here, and buildUrl replaces only scheme,
     * host and path, so parameters appended earlier stay in the built URL.
     */
    protected Uri.Builder mBuilder = new Uri.Builder();

    @Override
    protected abstract Object doInBackground(Object... params);

    public int getNetConnectionStatus() {
        return mNetConnectionStatus;
    }


    public BaseHttpRequest(Activity activity, String callbackIdentifier, String groupIdentifier) {
        super(activity, callbackIdentifier, groupIdentifier);
    }

    public BaseHttpRequest(Activity activity, String callbackIdentifier, String groupIdentifier, String method) {
        super(activity, callbackIdentifier, groupIdentifier);
        this.method = method;
    }

    void buildFromUrl(String url) {
        // Replaces the builder and drops any parameters appended before, so call it first.
        mBuilder = Uri.parse(url).buildUpon();
    }

    void setRequestPathName(String method) {
        this.method = method;
    }

    protected void appendGetParameter(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            // Empty or null keys are skipped; a repeated key is appended again, not replaced.
            mBuilder.appendQueryParameter(key, value);
        }
    }

    protected void appendGetParameter(Map<String, String> param) {
        if (param != null) {
            for (Map.Entry<String, String> entry : param.entrySet()) {
                mBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
    }

    protected void buildUrl(String scheme, String authority, String path) {
        mBuilder.scheme(scheme);
        mBuilder.authority(authority);
        mBuilder.path(path);
    }

    /**
     * Adds token and ch from the SDK singleton; each request method calls this again, so a second
     * request from the same instance repeats both keys in its URL.
     */
    private void appendCommonParameter() {
        mBuilder.appendQueryParameter("token", QHPlayerSDK.getInstance().getToken());
        mBuilder.appendQueryParameter("ch", QHPlayerSDK.getInstance().getPackageName());
    }

    protected String get360VideoUrl() {
        buildUrl("http", "api.streaming.example",
                "/" + method + "/");
        appendCommonParameter();
        return mBuilder.build().toString();
    }

    public String requestGetResult() {
        String url = get360VideoUrl();
        return executeGetResult(url);
    }

    /**
     * Overrides scheme, host and path but keeps the query parameters already in the builder.
     */
    public String requestGetResult(String scheme, String authority, String path) {
        buildUrl(scheme, authority, path);
        appendCommonParameter();
        return executeGetResult(mBuilder.build().toString());
    }

    /**
     * Returns the decompressed body, or null on any exception; a failure before a response exists
     * sets status 1, and one after it, such as during decompression, sets status 2.
     */
    protected String executeGetResult(String url) {
        HttpResponse response = null;
        String result = null;
        MyLog.e("HttpRequest", "requestGet url: " + url);
        try {
            HttpGet httpGet = new HttpGet(url);
            httpGet.addHeader("Accept-Encoding", "gzip");//设置获取的接口数据被压缩过
            response = HttpUtils.getThreadSafeClient().execute(httpGet);
            result = GzipUtils.getJsonStringFromGZIP(response);
        } catch (Exception e) {
            e.printStackTrace();
            if (response == null) {
                mNetConnectionStatus = 1;
            } else {
                mNetConnectionStatus = 2;
            }
        }
        return result;
    }

    public String requestPostResult() {
        String url = get360VideoUrl();
        return executePostResult(url);
    }

    public String requestPostResult(String scheme, String authority, String path) {
        buildUrl(scheme, authority, path);
        appendCommonParameter();
        return executePostResult(mBuilder.build().toString());
    }

    /**
     * Sends the collected form fields as a UTF-8 URL-encoded body, or an empty form when none were
     * added, with the same status rules as executeGetResult.
     */
    private String executePostResult(String url) {
        HttpResponse response = null;
        String result = null;
        MyLog.e("HttpRequest", "requestPost url: " + url);
        try {
            HttpPost httpPost = new HttpPost(url);
            httpPost.addHeader("Accept-Encoding", "gzip");//设置获取的接口数据被压缩过
            httpPost.setEntity(new UrlEncodedFormEntity(mPostParamList != null ? mPostParamList : new ArrayList<NameValuePair>(), "UTF-8"));
            response = HttpUtils.getThreadSafeClient().execute(httpPost);
            result = GzipUtils.getJsonStringFromGZIP(response);
        } catch (Exception e) {
            e.printStackTrace();
            if (response == null) {
                mNetConnectionStatus = 1;
            } else {
                mNetConnectionStatus = 2;
            }
        }
        return result;
    }

    /**
     * Posts the given bytes as the body to a URL the caller has built, with the same null result
     * and status rules as executeGetResult.
     */
    protected String executePostResult(String url, byte[] byteArr) {
        HttpResponse response = null;
        String result = null;
        MyLog.e("SharedVideo", "requestPost url: " + url);
        try {
            HttpPost httpPost = new HttpPost(url);
            httpPost.addHeader("Accept-Encoding", "gzip");//设置获取的接口数据被压缩过
            httpPost.setEntity(new ByteArrayEntity(byteArr));
            response = HttpUtils.getThreadSafeClient().execute(httpPost);
            result = GzipUtils.getJsonStringFromGZIP(response);
        } catch (Exception e) {
            e.printStackTrace();
            if (response == null) {
                mNetConnectionStatus = 1;
            } else {
                mNetConnectionStatus = 2;
            }
        }
        return result;
    }

    protected JSONObject parseJSONObject(String response) throws JSONException {
        // Bodies shorter than 32 characters, or whose prefix does not match, yield null; a
        // matching prefix followed by invalid JSON throws JSONException.
        boolean isCorrectData = response != null && response.length() >= 32;
        if (isCorrectData) {
            // the first 32 characters are the MD5 of the JSON body that follows
            String key = response.substring(0, 32);
            String json = response.substring(32);
            if (key.equals(HttpUtils.MD5Encode(json))) {
                return new JSONObject(json);
            }
        }
        return null;
    }

    public JSONArray requestGetDataJsonArray() {
        JSONObject result = requestGetJsonObject();
        return executeDataJsonArray(result);
    }

    public JSONArray requestGetDataJsonArray(String url) {
        JSONObject result = requestGetJsonObject(url);
        return executeDataJsonArray(result);
    }

    public JSONArray requestPostDataJsonArray() {
        JSONObject result = requestPostJsonObject();
        return executeDataJsonArray(result);
    }

    /**
     * Expects {"data":{"data":[...]}}; a missing level or a value of another type gives null
     * through the opt getters.
     */
    private JSONArray executeDataJsonArray(JSONObject result) {
        if (result != null) {
            JSONObject obj = result.optJSONObject("data");
            if (obj != null) {
                return obj.optJSONArray("data");
            }
        }
        return null;
    }

    public JSONObject requestGetDataJsonObject() {
        JSONObject result = requestGetJsonObject();
        return executeDataJSONObject(result);
    }

    public JSONObject requestGetDataJsonObject(String url) {
        JSONObject result = requestGetJsonObject(url);
        return executeDataJSONObject(result);
    }

    /**
     * Uses the URL exactly as given, without the builder or the token and ch parameters.
     */
    public String requestGetResult(String url) {
        return executeGetResult(url);
    }

    public JSONObject requestPostDataJsonObject() {
        JSONObject result = requestPostJsonObject();
        return executeDataJSONObject(result);
    }

    /**
     * Same nesting as executeDataJsonArray, but the inner data must be an object.
     */
    private JSONObject executeDataJSONObject(JSONObject result) {
        if (result != null) {
            JSONObject obj = result.optJSONObject("data");
            if (obj != null) {
                return obj.optJSONObject("data");
            }
        }
        return null;
    }

    public JSONObject requestGetJsonObject() {
        String result = requestGetResult();
        return executeJsonObject(result);
    }

    public JSONObject requestGetJsonObject(String url) {
        String result = requestGetResult(url);
        return executeJsonObject(result);
    }

    public JSONObject requestPostJsonObject() {
        String result = requestPostResult();
        return executeJsonObject(result);
    }

    private JSONObject executeJsonObject(String result) {
        MyLog.d("Response", "Response: " + result);
        // Parses only while status is still 0; nothing here resets it, so after one failed call
        // this returns null for later calls on the same instance.
        if (mNetConnectionStatus == 0) {
            try {
                return parseJSONObject(result);
            } catch (Exception e) {
                e.printStackTrace();
                e.getLocalizedMessage();
                e.toString();
                // A parse exception after a good response counts as failure type 2.
                mNetConnectionStatus = 2;
            }
        }
        return null;
    }

    protected void appendPostParameter(String key, String value) {
        // Empty keys are ignored and duplicates are kept, so a key can appear more than once in
        // the form.
        if (!TextUtils.isEmpty(key)) {
            if (mPostParamList == null) {
                mPostParamList = new ArrayList<NameValuePair>();
            }
            mPostParamList.add(new BasicNameValuePair(key, value));
        }
    }
}
