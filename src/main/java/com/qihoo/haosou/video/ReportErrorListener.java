/*
 * The Volley error callback for report requests; failures are dropped, with no logging or retry.
 */
package com.qihoo.haosou.video;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ReportErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }
}
