/*
 * Typed get and put wrappers around the "float_pref" preference file. Getters return the caller's
 * default when a read throws, for example when a key holds another type, and putters write
 * synchronously with commit.
 */
package com.qihoo.haosou.core.net;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;

public class FloatPrefs {
	/**
	 * MODE_MULTI_PROCESS makes the file reload changes written by other processes that share it;
	 * the annotation marks the flag's API level.
	 */
	@TargetApi(11)
	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences("float_pref", Context.MODE_PRIVATE|Context.MODE_MULTI_PROCESS);
	}

	public static boolean getBoolean(Context context, String key,
			boolean defaultValue) {
		SharedPreferences prefs = getPrefs(context);
		try {
			return prefs.getBoolean(key, defaultValue);
		} catch (Exception e) {
			return defaultValue;
		}
	}

	/**
	 * commit blocks until the write finishes, so avoid calling the putters on a path that must not
	 * wait on disk.
	 */
	public static void putBoolean(Context context, String key, boolean bool) {
		SharedPreferences prefs = getPrefs(context);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean(key, bool);
		edit.commit();
	}

	public static int getInt(Context context, String key, int defaultValue) {
		SharedPreferences prefs = getPrefs(context);
		try {
			return prefs.getInt(key, defaultValue);
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public static void putInt(Context context, String key, int value) {
		SharedPreferences prefs = getPrefs(context);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putInt(key, value);
		edit.commit();
	}

	/**
	 * Same fallback rule as the other getters, written with an empty catch.
	 */
	public static String getString(Context context, String key, String defValue)
    {
      SharedPreferences prefs = getPrefs(context);
      try
      {
        return prefs.getString(key, defValue);
      }
      catch (Exception e)
      {
      }
      return defValue;
    }

	public static void putString(Context context, String key, String value) {
		SharedPreferences prefs = getPrefs(context);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(key, value);
		edit.commit();
	}

	public static long getLong(Context context, String key, long defValue) {
		SharedPreferences prefs = getPrefs(context);
		try {
			return prefs.getLong(key, defValue);
		} catch (Exception e) {
			return defValue;
		}
	}

	public static void putLong(Context context, String key, long value) {
		SharedPreferences prefs = getPrefs(context);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putLong(key, value);
		edit.commit();
	}
}
