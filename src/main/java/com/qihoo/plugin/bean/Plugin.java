package com.qihoo.plugin.bean;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import com.qihoo.plugin.util.PluginUtil;

/**
 * A loaded plugin APK (PluginLoader): its classes and resources. Its activities run in
 * ProxyActivity; commands go to the first content provider its manifest declares.
 */
public class Plugin {
	private final String apkPath;
	private final ClassLoader classLoader;
	private final Resources resources;
	private final ContentProvider commandProvider;

	public Plugin(String apkPath, ClassLoader classLoader, Resources resources, ContentProvider commandProvider) {
		this.apkPath = apkPath;
		this.classLoader = classLoader;
		this.resources = resources;
		this.commandProvider = commandProvider;
	}

	public String getApkPath() {
		return apkPath;
	}

	public ClassLoader getClassLoader() {
		return classLoader;
	}

	public Resources getResources() {
		return resources;
	}

	/** Starts the plugin activity that intent names (PluginUtil.makeIntent) in a ProxyActivity. */
	public void startActivityAlone(Context context, Intent intent) {
		intent.putExtra(PluginUtil.EXTRA_PLUGIN_PATH, apkPath);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * Runs a command in the plugin: its provider's call(action, data, extras). The reply carries the
	 * returned extras; it is empty when the plugin has no provider or returns nothing.
	 */
	public Intent startCommand(Intent data) {
		Intent reply = new Intent();
		if (commandProvider != null) {
			Bundle result = commandProvider.call(data.getAction(), data.getDataString(), data.getExtras());
			if (result != null) {
				reply.putExtras(result);
			}
		}
		return reply;
	}
}
