package com.qihoo.haosou.core;

import android.content.Context;

import com.qihoo.haosou.core.net.FloatPrefs;

/**
 * The float window, quick-search bar, copy/screenshot search and push switches, kept in
 * "float_pref" where the settings screens and PushService both read them. Each float feature also
 * has a flag, set once the user has touched its switch, that keeps the cloud config from
 * overriding the user's choice (isFloatFeatureEnabled).
 */
public class SettingsStore {

    private static SettingsStore instance;
    private Context context;

    private SettingsStore(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized SettingsStore getInstance(Context context) {
        if (instance == null) {
            instance = new SettingsStore(context);
        }
        // The latest caller's application context.
        instance.context = context.getApplicationContext();
        return instance;
    }

    public boolean isPushSwitch() {
        // The same key and default as SettingsActivity.isPushEnabled.
        return FloatPrefs.getBoolean(context, "push_switch", true);
    }

    public void setPushSwitch(boolean on) {
        FloatPrefs.putBoolean(context, "push_switch", on);
    }

    public boolean isQuickSearch() {
        return FloatPrefs.getBoolean(context, "quick_search_bar", false);
    }

    public void setQuickSearch(boolean on) {
        FloatPrefs.putBoolean(context, "quick_search_bar", on);
    }

    public boolean isDisplayOnDesk() {
        return FloatPrefs.getBoolean(context, "display_on_desk", false);
    }

    public void setDisplayOnDesk(boolean on) {
        FloatPrefs.putBoolean(context, "display_on_desk", on);
    }

    public boolean isOnlyOnDesk() {
        return FloatPrefs.getBoolean(context, "only_on_desk", true);
    }

    public void setOnlyOnDesk(boolean on) {
        FloatPrefs.putBoolean(context, "only_on_desk", on);
    }

    public boolean isMoziCopy() {
        return FloatPrefs.getBoolean(context, "mozi_copy_on", false);
    }

    public void setMoziCopy(boolean on) {
        FloatPrefs.putBoolean(context, "mozi_copy_on", on);
    }

    public boolean isMoziScreenshot() {
        return FloatPrefs.getBoolean(context, "mozi_screenshot_on", false);
    }

    public void setMoziScreenshot(boolean on) {
        FloatPrefs.putBoolean(context, "mozi_screenshot_on", on);
    }

    /** Whether the user has set the feature named by key ("float_win_show", "float_win_only_desk", "mozi_copy", "mozi_screen"). */
    public boolean isFloatFeatureEnabled(String key) {
        return FloatPrefs.getBoolean(context, key, false);
    }

    public void setFloatWinOn(boolean userSet) {
        FloatPrefs.putBoolean(context, "float_win_show", userSet);
    }

    public void setTableOnlyOn(boolean userSet) {
        FloatPrefs.putBoolean(context, "float_win_only_desk", userSet);
    }

    public void setMoziCopyOn(boolean userSet) {
        FloatPrefs.putBoolean(context, "mozi_copy", userSet);
    }

    public void setMoziScreenShotOn(boolean userSet) {
        FloatPrefs.putBoolean(context, "mozi_screen", userSet);
    }

    public String getLastCountBootDate() {
        return FloatPrefs.getString(context, "last_count_boot_date", "");
    }

    public void setLastCountBootDate(String date) {
        FloatPrefs.putString(context, "last_count_boot_date", date);
    }

    /** The auto-start count's extra parameter: how the app last started ("first_install" or "open"). */
    public String getAwakeInfo() {
        return "&awake=" + FloatPrefs.getString(context, "push_app_first_or_open", "");
    }
}
