/*
 * Opens app links that web pages request, either through a plugin framework or as an ACTION_VIEW
 * intent, and reports the outcome to a UrlOpenCallback. handleSchemeUrl checks the request,
 * parseConfig reads its JSON into fields, and then openUrlWithParams or launchPackage acts on it.
 * web_url and leidian_url are kept only to pass to onFallback. The config fields and context are
 * per-request instance state, so a later request overwrites them.
 */
package com.qihoo.haosou.jump;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.qihoo.haosou._public.funccount.UrlCount;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;
import com.qihoo.haosou.msearchpublic.util.ThemeHelper;
import com.qihoo.plugin.PluginOpenFilter;
import com.qihoo.haosou.webbridge.JsBridgeHandler;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UrlOpener {
    private UrlOpenCallback listener;
    private String appUrl;
    private String webUrl;
    private String leidianUrl;
    private String pkgName;
    private Context context;

    List<JumpPolicy> policies = new JumpPolicyList(this);

    private QmapPluginListener pluginListener = new QmapPluginListener();

    public void handleSchemeUrl(Context context, String url) {
        // Only URLs that contain the current bridge token and begin with the scheme prefix are
        // handled. Others are ignored, with no callback.
        if (url.contains(JsBridgeHandler.getToken()) && url.startsWith("$web_app#scheme_url:")) {
            try {
                // context is stored before parsing because launchPackage reads the field, not a
                // parameter.
                this.context = context;
                String[] segs = url.split("#\\{");
                if (segs.length == 2) {
                    parseConfig("{" + segs[1]);
                }
            }catch (Exception ex) {
                if (listener != null) {
                    listener.onError(ex + "");
                }
            }
        }
    }

    private void parseConfig(String str) {
        try {
            JSONObject json = new JSONObject(str);
            appUrl = json.optString("app_url", "");
            webUrl = json.optString("web_url", "");
            leidianUrl = json.optString("leidian_url", "");
            pkgName = json.optString("pkg_name", "");

            // app_url wins over pkg_name. When both are empty, nothing is opened and no callback
            // fires, and the result of openUrlWithParams is not used here.
            if (!TextUtils.isEmpty(appUrl)) {
                openUrlWithParams(context, appUrl, null);
            }else if (!TextUtils.isEmpty(pkgName)) {
                launchPackage(pkgName);
            }
        }catch (JSONException ex) {
            if (listener != null) {
                listener.onError(ex + "");
            }
        }
    }

    public void setListener(UrlOpenCallback listener) {
        this.listener = listener;
    }

    public void launchPackage(String packageName) {
        // Any failure while looking up or starting the launch intent is reported as onFallback
        // with the stored web URLs.
        try {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage(packageName);
            context.startActivity(intent);
        }catch (Exception ex) {
            if (listener != null) {
                listener.onFallback(webUrl, leidianUrl);
            }
        }
    }

    public boolean openUrl(Context context, String url) {
        return openUrlWithParams(context, url, null);
    }

    /**
     * Returns false at once, with no callback, when the loadnovel preference is false. Otherwise
     * it tries the plugin path first and then a plain intent.
     */
    public boolean openUrlWithParams(Context context, String url, HashMap<String, String> params) {
        SharedPreferences preferences = context.getSharedPreferences("loadplugin", Context.MODE_PRIVATE);
        boolean loadNovel = preferences.getBoolean("loadnovel", true);

        if (!loadNovel) {
            return false;
        }

        if( ThemeHelper.canUsePlugin()) {
            if (openInPlugin(context, url, params)) {
                return true;
            }
        }
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets this start an activity from a context that is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if(params!=null) {
                try {
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        intent.putExtra(entry.getKey(), entry.getValue());
                    }
                }catch (Exception ex) {
                    LogUtil2.logException(ex);
                }
            }
            context.startActivity(intent);

            // onSuccess fires only on the intent path. A plugin open returns true above without
            // calling the listener.
            if (listener != null) {
                listener.onSuccess();
            }
        }catch (Exception ex) {
            // Parse or start failures report onFallback with the last parsed URLs, which are still
            // null if no config was ever parsed.
            if (listener != null) {
                listener.onFallback(webUrl, leidianUrl);
            }
            return false;
        }
        return true;
    }

    /**
     * Synchronized because this method reads and updates the throttle and loading state in
     * pluginListener.
     */
    public synchronized boolean openInPlugin(Context context, String url, HashMap<String, String> params) {
        Intent intent = null;
        try {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (params != null) {
                for (String key : params.keySet()) {
                    intent.putExtra(key, params.get(key));
                }
            }
        }catch (Exception ex) {
            LogUtil2.logException(ex);
        }

        // intent stays null only if building it threw, and then the caller goes on to try a plain
        // intent.
        if (intent == null) {
            return false;
        }

        // For map-plugin URLs, a new start happens only when no load is running and the last
        // attempt was at least 2000 ms ago. Because of the &&, the throttle clock is not touched
        // while a load runs.
        if (pluginListener != null && pluginListener.isQmapUrl(url)) {
            if (!pluginListener.isLoading() && !pluginListener.isThrottled())
            {
                UrlCount.sendNovel_url(URLEncoder.encode(url));
                return PluginOpenFilter.startActivity(context, intent, pluginListener);
            }else {
                UrlCount.sendNovel_url(URLEncoder.encode(url));
                return true;
            }
        }else {
            // Other URLs are counted and started without a load listener, and the plugin filter's
            // result decides whether the caller falls back to an intent.
            UrlCount.sendNovel_url(URLEncoder.encode(url));
            return PluginOpenFilter.startActivity(context, intent);
        }
    }
}
