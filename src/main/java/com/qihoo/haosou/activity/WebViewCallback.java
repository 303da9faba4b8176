/*
 * Keeps WebViewActivity's title bar and pageLoading flag in step with the web view. Page titles
 * are used only when useWebTitle is set; the part before the first underscore is shown, and the
 * activity's own title replaces the page-not-found title or an empty first part.
 */
package com.qihoo.haosou.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;

import com.qihoo.haosou.msearchpublic.util.LogUtil2;
import com.qihoo.haosou.view.webview.callback.WebViewListener;

class WebViewCallback implements WebViewListener {
    final WebViewActivity activity;

    WebViewCallback(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView paramWebView, String paramString) {
        if (!activity.useWebTitle || TextUtils.isEmpty(paramString)) {
            return;
        }
        if (paramString.equals("找不到网页")) {
            this.activity.titleText.setText(activity.title);
            return;
        }
        try {
            // For "___" split returns an empty array, since trailing empty strings are dropped, so
            // the title is left unchanged.
            String[] arrayOfString = paramString.split("_");
            if ((arrayOfString != null) && (arrayOfString.length > 0)) {
                if (!TextUtils.isEmpty(arrayOfString[0])) {
                    // "News_Site" shows "News".
                    activity.titleText.setText(arrayOfString[0]);
                } else {
                    activity.titleText.setText(activity.title);
                }
            }
        } catch (Exception localException) {
            LogUtil2.logException(localException);
        }
    }

    @Override
    public void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap) {
        // pageLoading is true from page start until page finish.
        this.activity.pageLoading = true;
    }

    @Override
    public void onPageFinished(WebView paramWebView, String paramString) {
        this.activity.pageLoading = false;
    }

}
