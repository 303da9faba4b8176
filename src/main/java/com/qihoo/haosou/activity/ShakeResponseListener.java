/*
 * Handles the shake draw response: appends its error_code to the activity's shakeUrl, loads that
 * URL in the web view, then sets so.com cookies from the encrypted wid.
 */
package com.qihoo.haosou.activity;

import com.android.volley.Response;
import com.qihoo.haosou._public.http.CookieMgr;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;
import com.qihoo.haosou.config.SearchUrls;

import java.util.Map;

import org.json.JSONObject;

class ShakeResponseListener implements Response.Listener {
    final WebViewShakeActivity activity;

    ShakeResponseListener(WebViewShakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        parseResponse((String) response);
    }

    public void parseResponse(String response) {
        try {
            JSONObject localJSONObject = new JSONObject(response);
            // shakeUrl is updated in place, so "?a=1" after two responses with code 0 becomes
            // "?a=1&code=0&code=0".
            activity.shakeUrl = activity.shakeUrl + "&code=" + localJSONObject.get("error_code");
            LogUtil2.logTag("yyy", "dynamicUrl =" + activity.shakeUrl);
            activity.webView.loadUrl(activity.shakeUrl);
            Map<String, String> map = SearchUrls.encryptWParam(activity.getWid());
            if (map != null)
                CookieMgr.setCookies(this.activity, "so.com", map);
        } catch (Exception e) {
            // Malformed JSON or a missing error_code throws before the assignment, leaving
            // shakeUrl and the page untouched.
            e.printStackTrace();
        }
    }
}
