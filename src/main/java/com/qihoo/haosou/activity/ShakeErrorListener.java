/*
 * Shows a long toast saying the network request failed whenever the shake request errors; the
 * error itself is not logged.
 */
package com.qihoo.haosou.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ShakeErrorListener implements Response.ErrorListener {
    final WebViewShakeActivity activity;

    ShakeErrorListener(WebViewShakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        Toast.makeText(activity, "网络请求失败", Toast.LENGTH_LONG).show();
    }
}
