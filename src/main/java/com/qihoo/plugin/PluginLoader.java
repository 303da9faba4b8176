package com.qihoo.plugin;

import android.app.Application;
import android.content.ContentProvider;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.qihoo.plugin.bean.Plugin;
import com.qihoo.plugin.core.PluginManager;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import dalvik.system.DexClassLoader;

/**
 * Loads a plugin APK as Android loads an app: its code through a DexClassLoader (parent: the
 * host's loader, so the plugin shares the framework's classes), its resources through an
 * AssetManager of its own, then creates its application class and its first provider.
 */
public class PluginLoader {
	private static final Map<String, Plugin> loaded = new HashMap<String, Plugin>();

	/**
	 * The plugin in the APK at apkPath, loaded once per process; null when the file is no APK.
	 * Throws when the plugin's classes cannot be loaded or created.
	 */
	public static synchronized Plugin loadPlugin(String apkPath) throws Exception {
		Plugin plugin = loaded.get(apkPath);
		if (plugin != null) {
			return plugin;
		}
		final Application host = PluginManager.getInstance().getApplicationContext();
		PackageInfo info = host.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_PROVIDERS);
		if (info == null) {
			return null;
		}
		String dexDir = host.getDir("plugin_dex", Context.MODE_PRIVATE).getAbsolutePath();
		final ClassLoader classLoader = new DexClassLoader(apkPath, dexDir, null, PluginLoader.class.getClassLoader());
		final AssetManager assets = AssetManager.class.getDeclaredConstructor().newInstance();
		AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apkPath);
		final Resources resources = new Resources(assets, host.getResources().getDisplayMetrics(),
				host.getResources().getConfiguration());
		// The host's context as the plugin sees it: the plugin's classes and resources.
		Context context = new ContextWrapper(host) {
			@Override
			public ClassLoader getClassLoader() {
				return classLoader;
			}

			@Override
			public Resources getResources() {
				return resources;
			}

			@Override
			public AssetManager getAssets() {
				return assets;
			}
		};
		String appClass = info.applicationInfo == null ? null : info.applicationInfo.className;
		if (appClass != null) {
			Application app = (Application) classLoader.loadClass(appClass).getDeclaredConstructor().newInstance();
			Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
			attach.setAccessible(true);
			attach.invoke(app, context);
			app.onCreate();
		}
		ContentProvider provider = null;
		if (info.providers != null && info.providers.length > 0) {
			provider = (ContentProvider) classLoader.loadClass(info.providers[0].name).getDeclaredConstructor().newInstance();
			provider.attachInfo(context, info.providers[0]);
		}
		plugin = new Plugin(apkPath, classLoader, resources, provider);
		loaded.put(apkPath, plugin);
		return plugin;
	}
}
