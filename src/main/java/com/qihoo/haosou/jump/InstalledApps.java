/*
 * Lists installed applications and turns them into a javascript: statement that assigns a JSON map
 * from package name to version code and name. buildAppListScript clears the static cache and
 * refills it through getInstalledApps, which calls queryApplications. AppListLoader runs this on a
 * background thread and stores the result in appListScript, which JavascriptInject reads. The
 * cache and the script are static, so every caller in the process shares them.
 */
package com.qihoo.haosou.jump;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.qihoo.haosou.core.info.model.AppInfo;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;

public class InstalledApps {
    private static ArrayList<AppInfo> cachedApps;

    static String appListScript = "";

    public static ArrayList<AppInfo> getInstalledApps(Context context) {
        // Only a non-empty cache is reused. A null or empty cache triggers a fresh package query.
        if (cachedApps != null && cachedApps.size() > 0) {
            return cachedApps;
        }
        ArrayList<AppInfo> res = new ArrayList<>();

        List<ApplicationInfo> packages = null;
        try {
            // Mode 0 asks for every package, sorted by display name. Any exception leads to the
            // null return at the end.
            packages = queryApplications(context, 0);
        }catch (Exception ex) {
            packages = null;
            LogUtil2.logException(ex);
        }

        if (packages != null) {
            AppInfo appInfo;
            PackageManager pm = context.getPackageManager();

            for (ApplicationInfo app: packages) {
                String label = app.loadLabel(context.getPackageManager()).toString();
                String name = app.packageName;
                // The app's own package is left out of the list.
                if (name.equals(context.getPackageName())) {
                    continue;
                }

                appInfo = new AppInfo();
                appInfo.packageName = name;
                appInfo.label = label;

                // A failed version lookup is logged and the entry is still added, with whatever
                // version fields a new AppInfo starts with.
                try {
                    PackageInfo packageInfo = pm.getPackageInfo(name, PackageManager.GET_UNINSTALLED_PACKAGES);
                    appInfo.versionCode = packageInfo.versionCode;
                    appInfo.versionName = packageInfo.versionName;
                }catch (Exception ex) {
                    LogUtil2.logException(ex);
                }

                res.add(appInfo);
            }

            // The cache gets its own list, so the returned list and cachedApps are separate lists
            // holding the same AppInfo objects.
            cachedApps = new ArrayList<>();
            cachedApps.addAll(res);

            return res;
        }
        return null;
    }

    public static void startAppListLoad(Context context) {
        AppListLoader thread = new AppListLoader(context);
        thread.start();
    }

    /**
     * Synchronized so that two loader threads building at once do not interleave on the shared
     * cache.
     */
    public static synchronized String buildAppListScript(Context context) {
        // Clearing first makes getInstalledApps skip the cache and query again, so each build
        // reflects the packages installed now.
        if (cachedApps != null) {
            cachedApps.clear();
        }

        ArrayList<AppInfo> apps = InstalledApps.getInstalledApps(context);
        if (apps == null) return "";
        try {
            SharedPreferences sp = context.getSharedPreferences("loadplugin", Context.MODE_PRIVATE);
            boolean loadNovel = sp.getBoolean("loadnovel",true);
            if(!loadNovel) {
                return "javascript:var openinapp_packagename_list=";
            }else {
                // For one app the result reads javascript:var
                // openinapp_packagename_list={"a.b":{"version_code":3,"version_name":"1.2"}}. A
                // repeated package name replaces the earlier entry.
                JSONObject json = new JSONObject();
                JSONObject appItem;
                for (AppInfo item : apps) {
                    appItem = new JSONObject();
                    appItem.put("version_code", item.versionCode);
                    appItem.put("version_name", item.versionName);
                    json.put(item.packageName, appItem);
                }
                // On API 14 and above, a fixed reader package entry is added even if that app is
                // not installed, and it replaces any real entry under the same name.
                if (new NovelUrlPolicy().getEnabled()) {
                    appItem = new JSONObject();
                    appItem.put("version_code","110");
                    appItem.put("version_name","1.1.0");
                    json.put("cn.qihoo.reader", appItem);
                }

                return "javascript:var openinapp_packagename_list=" + json.toString();
            }
        }catch (JSONException ex) {
            ex.printStackTrace();
            return "";
        }
    }

    /**
     * Filters all packages by mode: 0 keeps all, 1 keeps system apps, 2 keeps user apps plus
     * updated system apps, 3 keeps apps on external storage, and any other value returns null.
     */
    public static List<ApplicationInfo> queryApplications(Context context, int what)
    {
        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> apps = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        // Sorting happens once before filtering, so every mode keeps display-name order.
        Collections.sort(apps, new ApplicationInfo.DisplayNameComparator(pm));
        List<ApplicationInfo> newapps = new ArrayList<ApplicationInfo>();
        switch(what)
        {
            case 0:
                newapps.clear();
                for(ApplicationInfo app : apps)
                {
                    newapps.add(app);
                }
                break;
            case 1:
                newapps.clear();
                for(ApplicationInfo app : apps)
                {
                    if((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
                    {
                        newapps.add(app);
                    }
                }
                break;
            case 2:
                newapps.clear();
                for(ApplicationInfo app : apps)
                {
                    // Non-system apps are kept, and system apps only when they carry the
                    // updated-system flag.
                    if((app.flags & ApplicationInfo.FLAG_SYSTEM) <= 0)
                    {
                        newapps.add(app);
                    }else 	if((app.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0)
                    {
                        newapps.add(app);
                    }
                }
                break;
            case 3:
                newapps.clear();
                for(ApplicationInfo app : apps)
                {
                    if((app.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0)
                    {
                        newapps.add(app);
                    }
                }
                break;
            default:
                newapps = null;
        }
        return newapps;
    }
}
