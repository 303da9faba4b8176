/*
 * Handles the info page's requests to open a new window by sending the touched link to
 * BrowserActivity instead of creating a window.
 */
package com.qihoo.haosou.activity;

import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.qihoo.haosou.misc.IntentBuilder;

class WebInfoChromeClient extends WebChromeClient {
    final SettingWebInfoActivity activity;

    WebInfoChromeClient(SettingWebInfoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        boolean isHandled = false;
        WebView.HitTestResult result = view.getHitTestResult();
        // getExtra gives the URL under the last touch when it was a link; for a window not opened
        // from a tapped link it can be empty, and then false is returned.
        String url = result.getExtra();
        if (!TextUtils.isEmpty(url)) {
            new IntentBuilder(activity).
                    setTarget(BrowserActivity.class).
                    putExtra("intent_from_where", "intent_from_self").
                    putExtra("url", url).
                    start();
            isHandled = true;
        }
        return isHandled;
    }
}
