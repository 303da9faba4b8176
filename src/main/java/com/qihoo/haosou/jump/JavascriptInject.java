/*
 * Pushes JavaScript variable assignments into a WebView by loading javascript: URLs. It sends the
 * installed-app list built by InstalledApps and a token from JsBridgeHandler. The Get methods
 * return the same statements as strings for callers that inject them themselves.
 */
package com.qihoo.haosou.jump;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.qihoo.haosou.msearchpublic.util.DeviceInfo;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;
import com.qihoo.haosou.webbridge.JsBridgeHandler;

public class JavascriptInject {
    public static void injectAll(WebView webView) {
        if (webView == null) {
            return;
        }

        // The app list goes first and the token second, each in its own loadUrl.
        injectLocalPackageInfo(webView);
        injectValidToken(webView, webView.getUrl());
    }

    public static void injectLocalPackageInfo(WebView view) {
        LogUtil2.debug("jsinject", "injectLocalPackageInfo: 111");
        // The script is non-empty only after a loader thread has finished building it.
        if (!TextUtils.isEmpty(InstalledApps.appListScript)) {
            view.loadUrl(InstalledApps.appListScript);
            LogUtil2.debug("jsinject", "injectLocalPackageInfo: 222");
        } else {
            // While appListScript is empty, pages on API 14 and above get a map holding only the
            // reader package entry, and a loader thread is started. Each call made while the
            // script is still empty starts another loader.
            NovelUrlPolicy policy = new NovelUrlPolicy();
            if (policy.getEnabled()) {
                String inject = "javascript:var openinapp_packagename_list={\"cn.qihoo.reader\":{\"version_code\":110,\"version_name\":\"1.1.0\"}}";
                view.loadUrl(inject);
                LogUtil2.debug("jsinject", "injectLocalPackageInfo: 333");
            }
            LogUtil2.debug("jsinject", "injectLocalPackageInfo: 444");
            InstalledApps.startAppListLoad(view.getContext());
        }
    }

    public static void injectValidToken(WebView view, String url) {
        String inject = "javascript:var mse_token='" + JsBridgeHandler.getToken() + "';";
        view.loadUrl(inject);
    }

    /**
     * Returns an empty string until a loader thread has stored the script.
     */
    public static String GetLocalAppInject(){
        return TextUtils.isEmpty(InstalledApps.appListScript)?"":InstalledApps.appListScript;
    }

    public static String GetValidToken(){
        return "javascript:var mse_token='" + JsBridgeHandler.getToken() + "';";
    }
    public static String GetNovelToken(Context context){
        return "javascript:var Androidnovel_token='" + DeviceInfo.getToken(context) + "';";
    }
}
