/*
 * Keeps the info page in place: every link opens in BrowserActivity, and when a page finishes it
 * either loads the configured night-mode value into the view or simply shows the WebView.
 */
package com.qihoo.haosou.activity;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qihoo.haosou.QihooApplication;
import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.bean.MsoConfig;
import com.qihoo.haosou.misc.IntentBuilder;

class WebInfoWebViewClient extends WebViewClient {
    final SettingWebInfoActivity activity;

    WebInfoWebViewClient(SettingWebInfoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        new IntentBuilder(activity).
                setTarget(BrowserActivity.class).
                putExtra("intent_from_where", "intent_from_self").
                putExtra("url", url).
                start();
        // Returning true stops the WebView from loading the link itself.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // In state 1 the WebView is not made visible here; if the config is missing or has no
        // night-mode value, nothing else happens either.
        if (QihooApplication.getInstance().getState() == 1) {
            MsoConfig config = QihooApplication.getInstance().getConfig();
            if (null != config && !TextUtils.isEmpty(config.getNight_mode())) {
                view.loadUrl(config.getNight_mode());
                // The redraw retry count restarts at zero before the event is posted.
                activity.drawRetryCount = 0;
                QEventBus.getEventBus().post(new WebInfoEvent(activity));
            }
        } else {
            activity.webView.setVisibility(View.VISIBLE);
        }
    }
}
