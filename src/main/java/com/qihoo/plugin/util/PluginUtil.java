package com.qihoo.plugin.util;

import android.content.Intent;

import com.qihoo.plugin.core.PluginManager;
import com.qihoo.plugin.core.ProxyActivity;

public class PluginUtil {
	/** Extras of a ProxyActivity intent: the plugin activity's class, and the APK it comes from. */
	public static final String EXTRA_CLASS_NAME = "plugin.class_name";
	public static final String EXTRA_PLUGIN_PATH = "plugin.apk_path";

	/** An intent to ProxyActivity that runs the plugin activity activityName. */
	public static Intent makeIntent(String activityName) {
		Intent intent = new Intent(PluginManager.getInstance().getApplicationContext(), ProxyActivity.class);
		intent.putExtra(EXTRA_CLASS_NAME, activityName);
		return intent;
	}

	/**
	 * Compares dotted versions part by part as numbers, so "1.10" is above "1.9"; a missing or
	 * non-numeric part counts as 0. Gives -1, 0 or 1.
	 */
	public static int verCompare(String v1, String v2) {
		String[] a = v1 == null ? new String[0] : v1.split("\\.");
		String[] b = v2 == null ? new String[0] : v2.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = part(a, i);
			int y = part(b, i);
			if (x != y) {
				return x < y ? -1 : 1;
			}
		}
		return 0;
	}

	private static int part(String[] parts, int i) {
		try {
			return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
