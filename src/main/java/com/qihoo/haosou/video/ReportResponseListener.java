/*
 * The Volley success callback for report requests; it passes each body to handleResponse, which
 * does nothing with it.
 */
package com.qihoo.haosou.video;

import com.android.volley.Response;

final class ReportResponseListener implements Response.Listener<String> {
    @Override
    public void onResponse(String s) {
        handleResponse(s);
    }

    public void handleResponse(String s) {

    }
}
