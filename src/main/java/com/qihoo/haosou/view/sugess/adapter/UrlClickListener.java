/*
 * Hands the clicked favourite's URL to the adapter's SearchBridge with a fixed stat tag; the
 * adapter needs a listener set before any click.
 */
package com.qihoo.haosou.view.sugess.adapter;

import android.view.View;

class UrlClickListener implements View.OnClickListener {

    final String url;
    final SuggestAdapter adapter;

    UrlClickListener(final SuggestAdapter adapter, String url) {
        this.adapter = adapter;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.setParam(url, "msearch_czapp_url_sug");
    }

}
