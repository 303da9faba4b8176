/*
 * Receives Volley request failures for the fragment and only writes an info log under the tag
 * dynamic. No fragment state is changed.
 */
package com.qihoo.haosou.fragment;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class DynamicErrorListener implements Response.ErrorListener {
    final DynamicFragment fragment;

    DynamicErrorListener(DynamicFragment dynamicFragment) {
        fragment = dynamicFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.i("dynamic", "error");
    }
}
