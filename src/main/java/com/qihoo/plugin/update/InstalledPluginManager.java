package com.qihoo.plugin.update;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.qihoo.plugin.bean.PluginInfo;

/**
 * The installed plugins by tag: what each is, where its file is and its version. Kept in
 * preferences read afresh on each call, since the plugin process installs and the main process reads.
 */
public class InstalledPluginManager {
	private final Context context;
	private final Gson gson = new Gson();

	private InstalledPluginManager(Context context) {
		this.context = context.getApplicationContext();
	}

	/** A view of the store; it keeps nothing itself, so any number may be made. */
	public static InstalledPluginManager getInstance(Context context) {
		return new InstalledPluginManager(context);
	}

	@SuppressWarnings("deprecation")
	private SharedPreferences prefs() {
		return context.getSharedPreferences("plugin_installed", Context.MODE_MULTI_PROCESS);
	}

	/** The installed plugin tag, or null. */
	public PluginInfo getPlugin(String tag) {
		String json = prefs().getString(tag, null);
		return json == null ? null : gson.fromJson(json, PluginInfo.class);
	}

	public boolean isInstalled(String tag) {
		return prefs().contains(tag);
	}

	/** Records info as the installed plugin of its tag. */
	public void install(PluginInfo info) {
		prefs().edit().putString(info.getTag(), gson.toJson(info)).commit();
	}
}
