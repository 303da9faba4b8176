/*
 * A Runnable that PluginLoadListener.onError posts to the main thread to show a short toast when a
 * plugin fails to load.
 */
package com.qihoo.haosou.plugin;

import android.content.Context;
import android.widget.Toast;

import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

class PluginErrorToast implements Runnable {
    final PluginLoadListener owner;
    final int errorCode;

    final String pluginName;
    final Context context;

    PluginErrorToast(PluginLoadListener owner, int errorCode, String pluginName, Context context) {
        this.owner = owner;
        this.errorCode = errorCode;
        this.pluginName = pluginName;
        this.context = context;
    }

    @Override
    public void run() {
        // Only three plugin file names map to a display name for the error string, and any other
        // name shows no toast; pluginName must be non-null because equals is called on it.
        if (pluginName.equals("qihoo_plugin_safebarcode.apk")) {
            Toast.makeText(context, context.getString(R.string.error_plugin_default, "二维码"), Toast.LENGTH_SHORT).show();
        } else if (pluginName.equals("qihoo_plugin_novel.apk")) {
            Toast.makeText(context, context.getString(R.string.error_plugin_default, "小说"), Toast.LENGTH_SHORT).show();
        } else if (pluginName.equals("qihoo_plugin_MMapPlugin.apk")) {
            Toast.makeText(context, context.getString(R.string.error_plugin_default, "地图导航"), Toast.LENGTH_SHORT).show();
        }
    }
}
