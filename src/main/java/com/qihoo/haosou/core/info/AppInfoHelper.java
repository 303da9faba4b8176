/*
 * Builds and caches a list of launchable installed apps, with search keys, and loads icons for
 * installed apps or APK files. getAppList fills the installed-app list through loadInstalledApps
 * when it is empty, filters it, and keeps the result in appCache until a later loadInstalledApps
 * empties that cache in place. Both are synchronized on the class, so a rebuild and a reload never
 * interleave.
 */
package com.qihoo.haosou.core.info;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.qihoo.haosou.resource.DrawableRes;
import com.qihoo.haosou.core.info.model.AppInfo;
import com.qihoo.haosou.core.net.TextUtil;
import com.qihoo360.launcher.util.PinyinUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppInfoHelper {
    public static String defaultLabel = "";
    /**
     * Raw list from the package manager; refilled only by loadInstalledApps and read by
     * getAppList.
     */
    private static List<ApplicationInfo> installedApps = new ArrayList<ApplicationInfo>();
    /**
     * Holds the list returned to callers itself, so clearing it also empties any list a caller
     * still holds.
     */
    private static ArrayList<AppInfo> appCache;

    /**
     * Returns the cached list when it has entries; otherwise builds one, stores it in appCache and
     * returns it. An empty build leaves the cache empty, so the next call rebuilds it.
     */
    public static synchronized ArrayList<AppInfo> getAppList(Context context) {
        ArrayList<AppInfo> list = null;

        if (appCache != null && appCache.size() > 0) {
            list = appCache;
        } else {
            list = new ArrayList();

            if (installedApps == null || installedApps.size() == 0) {
                loadInstalledApps(context);
            }

            PackageManager packageManager = context.getPackageManager();
            Iterator it = installedApps.iterator();
            while (it.hasNext()) {
                ApplicationInfo ai = (ApplicationInfo) it.next();

                String appName = ai.loadLabel(context.getPackageManager()).toString();
                String pkgName = ai.packageName;

                // The label is cleaned first, so a label that is empty only after cleaning is also
                // skipped.
                appName = TextUtil.cleanLabel(appName);

                if (TextUtils.isEmpty(appName)) {
                    continue;
                }

                // Leaves the calling app out of its own list.
                if (pkgName.equals(context.getPackageName())) {
                    continue;
                }

                // Keeps only packages with a launch intent; a lookup that throws is treated like a
                // missing one.
                try {
                    Intent launchIntent = packageManager.getLaunchIntentForPackage(pkgName);
                    if (launchIntent == null)
                        continue;
                } catch (RuntimeException e) {
                    continue;
                }

                AppInfo app = new AppInfo();
                app.packageName = pkgName;

                // A failed icon load keeps the app in the list with a null icon.
                try {
                    app.icon = ai.loadIcon(context.getPackageManager());
                } catch (Exception ex) {
                    app.icon = null;
                }

                app.appName = appName;
                app.lowerName = app.appName.toLowerCase();
                // Spaces are removed from the pinyin so matching ignores syllable breaks, e.g.
                // "wei xin" becomes "weixin".
                app.pinyin = PinyinUtil.toPinyin(context, app.appName);
                app.pinyin = app.pinyin.replace(" ", "");
                app.indexKey = TextUtil.toIndexKey(context, app.appName);

                // A failed lookup leaves the version fields at their defaults and still adds the
                // app.
                try {
                    PackageInfo packageinfo = context.getPackageManager().getPackageInfo(app.packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                    app.versionCode = packageinfo.versionCode;
                    app.versionName = packageinfo.versionName;
                } catch (Exception ex) {
                }

                list.add(app);
            }

            appCache = list;
        }

        return list;
    }

    /**
     * Reads the icon from an uninstalled APK file and falls back to a bundled APK icon on any
     * exception.
     */
    public static Drawable getApkIcon(Context context, String apkPath) {
        Drawable icon = null;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);

            // When the archive cannot be parsed, info is null and the resulting exception reaches
            // the fallback branch.
            ApplicationInfo appInfo = info.applicationInfo;

            // Both source paths must point at the archive so loadIcon can read its resources from
            // that file.
            appInfo.sourceDir = apkPath;
            appInfo.publicSourceDir = apkPath;

            icon = appInfo.loadIcon(pm);
        } catch (Exception e) {
            icon = new BitmapDrawable(context.getResources(), BitmapFactory.decodeResource(context.getResources(), DrawableRes.apk_icon));
        }
        return icon;
    }

    /**
     * Refreshes the installed-app list and empties appCache, so the next getAppList rebuilds its
     * result from the fresh data.
     */
    public static synchronized List<ApplicationInfo> loadInstalledApps(Context context) {
        installedApps.clear();

        List<ApplicationInfo> apps = context.getPackageManager().getInstalledApplications(16);

        Iterator it = apps.iterator();
        while (it.hasNext()) {
            ApplicationInfo info = (ApplicationInfo) it.next();
            // Skips entries that equal one already added.
            if (!installedApps.contains(info)) {
                installedApps.add(info);
            }
        }

        if (appCache != null) {
            appCache.clear();
        }

        return installedApps;
    }
}
