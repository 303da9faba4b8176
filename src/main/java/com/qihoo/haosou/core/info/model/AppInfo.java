package com.qihoo.haosou.core.info.model;

import android.graphics.drawable.Drawable;

/**
 * An installed app. AppInfoHelper fills the name, search keys and icon; InstalledApps fills label.
 */
public class AppInfo {
    public String packageName;
    public String appName;
    public String label;
    public String lowerName;
    public String pinyin;
    public String indexKey;
    public Drawable icon;
    public int versionCode;
    public String versionName;
}
