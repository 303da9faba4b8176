/*
 * Static wrappers over the app's default SharedPreferences. Each put commits and returns whether
 * the write succeeded.
 */
package com.qihoo.haosou.misc;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.qihoo.haosou._public.b.AppConfig;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;

public class PrefsUtil {
    /**
     * Shared by every method once getPrefs has created it.
     */
    private static SharedPreferences prefs;

    private static SharedPreferences getPrefs() {
        // Created lazily from the application context, so the first call needs AppConfig's
        // context to be set.
        if (prefs == null)
            prefs = PreferenceManager.getDefaultSharedPreferences(AppConfig.getContext());
        return prefs;
    }

    public static boolean putString(String key, String value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        try {
            editor.putString(key, value);
        } catch (Exception e) {
            editor.putString(key, value);
            LogUtil2.log(e);
        }
        // commit writes synchronously on the calling thread and returns false if the write failed.
        return editor.commit();
    }

    /**
     * A value of another type stored under key is logged, and the default is returned.
     */
    public static String getString(String key, String defValue) {
        try {
            defValue = getPrefs().getString(key, defValue);
        } catch (Exception e) {
            LogUtil2.log(e);
        }
        return defValue;
    }

    public static boolean putInt(String key, int value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    public static int getInt(String key, int defValue) {
        // Unlike getString, the other getters catch nothing, so a value of another type under key
        // throws.
        return getPrefs().getInt(key, defValue);
    }

    public static boolean putLong(String key, long value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putLong(key, value);
        return editor.commit();
    }

    public static long getLong(String key, long defValue) {
        return getPrefs().getLong(key, defValue);
    }

    /**
     * The boxed Boolean is unboxed when passed to the editor, so a null value throws a
     * NullPointerException.
     */
    public static boolean putBoolean(String key, Boolean value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPrefs().getBoolean(key, defValue);
    }

}
