package com.qihoo.haosou.plugin.base;

import android.content.Context;

import com.qihoo.plugin.bean.PluginInfo;
import com.qihoo.plugin.update.InstalledPluginManager;

/** The version of each plugin the app has loaded, by plugin tag (preferences "plugin_version"). */
public class PluginVersionStore {

	/** Records the installed version of plugin tag; nothing when it is not installed. */
	public static void savePluginVersion(Context context, String tag) {
		PluginInfo info = InstalledPluginManager.getInstance(context).getPlugin(tag);
		if (info != null) {
			context.getSharedPreferences("plugin_version", Context.MODE_PRIVATE).edit().putString(tag, info.getVersion()).apply();
		}
	}
}
