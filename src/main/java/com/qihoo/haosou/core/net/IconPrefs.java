/*
 * Reads and writes string values in the private "icon_pref" preference file. Unlike FloatPrefs, it
 * does not reload changes from other processes.
 */
package com.qihoo.haosou.core.net;

import android.content.Context;
import android.content.SharedPreferences;

public class IconPrefs {
  private static SharedPreferences getIconPrefs(Context context) {
    return context.getSharedPreferences("icon_pref", Context.MODE_PRIVATE);
  }

  /**
   * Returns defVal when the key is absent or the read throws.
   */
  public static String getIconPref(Context context, String key, String defVal) {
    SharedPreferences prefs = getIconPrefs(context);
    try {
      return prefs.getString(key, defVal);
    } catch (Exception e) {
    }
    return defVal;
  }

  /**
   * Writes synchronously with commit.
   */
  public static void putIconPref(Context context, String key, String value) {
    SharedPreferences prefs = getIconPrefs(context);
    SharedPreferences.Editor edit = prefs.edit();
    edit.putString(key, value);
    edit.commit();
  }
}
