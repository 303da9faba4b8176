package com.qihoo.plugin.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;

import com.qihoo.plugin.PluginLoader;
import com.qihoo.plugin.bean.Plugin;
import com.qihoo.plugin.util.PluginUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Runs a plugin activity: the class PluginUtil.makeIntent names, from the APK Plugin.startActivityAlone
 * names. The plugin activity is created from the plugin's class loader and shares this activity's
 * state (window, token, intent), so its views show here and the activities it starts go out as
 * this one's; this activity reads the plugin's resources and classes and passes its lifecycle on.
 */
public class ProxyActivity extends Activity {
	private static final Class<?>[] NONE = {};

	private Plugin plugin;
	private Activity target;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			plugin = PluginLoader.loadPlugin(getIntent().getStringExtra(PluginUtil.EXTRA_PLUGIN_PATH));
			String className = getIntent().getStringExtra(PluginUtil.EXTRA_CLASS_NAME);
			target = (Activity) plugin.getClassLoader().loadClass(className).getDeclaredConstructor().newInstance();
			for (Field f : Activity.class.getDeclaredFields()) {
				if (!Modifier.isStatic(f.getModifiers())) {
					f.setAccessible(true);
					f.set(target, f.get(this));
				}
			}
			forward(ContextWrapper.class, "attachBaseContext", new Class<?>[] {Context.class}, this);
		} catch (Throwable e) {
			Log.e(e);
			target = null;
			finish();
			return;
		}
		forward(Activity.class, "onCreate", new Class<?>[] {Bundle.class}, savedInstanceState);
	}

	/** Starts a plugin activity of this plugin (PluginUtil.makeIntent) for a result, which goes to the plugin activity. */
	public void startPluginActivityForResult(Intent intent, int requestCode) {
		intent.putExtra(PluginUtil.EXTRA_PLUGIN_PATH, plugin.getApkPath());
		startActivityForResult(intent, requestCode);
	}

	@Override
	public Resources getResources() {
		return plugin != null ? plugin.getResources() : super.getResources();
	}

	@Override
	public AssetManager getAssets() {
		return plugin != null ? plugin.getResources().getAssets() : super.getAssets();
	}

	@Override
	public ClassLoader getClassLoader() {
		return plugin != null ? plugin.getClassLoader() : super.getClassLoader();
	}

	@Override
	protected void onStart() {
		super.onStart();
		forward(Activity.class, "onStart", NONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		forward(Activity.class, "onResume", NONE);
	}

	@Override
	protected void onPause() {
		forward(Activity.class, "onPause", NONE);
		super.onPause();
	}

	@Override
	protected void onStop() {
		forward(Activity.class, "onStop", NONE);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		forward(Activity.class, "onDestroy", NONE);
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		forward(Activity.class, "onNewIntent", new Class<?>[] {Intent.class}, intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		forward(Activity.class, "onActivityResult", new Class<?>[] {int.class, int.class, Intent.class}, requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		if (target != null) {
			target.onBackPressed();
		} else {
			super.onBackPressed();
		}
	}

	/** Calls the plugin activity's method, declared in owner; nothing without a plugin activity. */
	private void forward(Class<?> owner, String name, Class<?>[] types, Object... args) {
		if (target == null) {
			return;
		}
		try {
			Method m = owner.getDeclaredMethod(name, types);
			m.setAccessible(true);
			m.invoke(target, args);
		} catch (Exception e) {
			Log.e(e);
		}
	}
}
