package com.qihoo.haosou.msearchpublic.util;

import android.content.Context;
import android.os.Build;

import com.qihoo.haosou._public.b.AppConfig;

public class ThemeHelper {
    /** The night theme is on: a non-zero "themeId" in the shared "urlconfig_name" prefs. */
    public static boolean isNightMode() {
        return AppConfig.getContext().getSharedPreferences("urlconfig_name", Context.MODE_MULTI_PROCESS)
                .getInt("themeId", 0) != 0;
    }

    public static boolean isNightTheme() {
        return isNightMode();
    }

    /** The plugin runtime (plugin fragments and activities) needs Android 4.0 (API 14) or later. */
    public static boolean isPluginEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public static boolean canUsePlugin() {
        return isPluginEnabled();
    }
}
