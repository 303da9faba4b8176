/*
 * Resolves intents to activities declared by plugin APKs, using manifest data stored in a local
 * SQLite database, and loads the matching plugin before starting the activity. An intent gives an
 * activity name from its explicit component, from its VIEW data matched against stored scheme,
 * host and path rules, or from its action. The activity name then gives the package, and the
 * package gives the manifest row that holds the APK path and plugin tag. Loading goes through
 * PluginManager, which either returns an already loaded plugin or runs PluginLoader in a plugin
 * process. Results reach the caller through IPluginLoadListener callbacks, and each lookup opens
 * its own readable database and closes it in a finally block.
 */
package com.qihoo.plugin;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.PatternMatcher;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;
import android.util.Log;

import com.qihoo.orm.DatabaseQuery;
import com.qihoo.orm.FieldHelper;
import com.qihoo.plugin.db.ManiFestDatabase;
import com.qihoo.plugin.error.PluginErrorCode;
import com.qihoo.plugin.bean.Plugin;
import com.qihoo.plugin.core.PluginManager;
import com.qihoo.plugin.core.ProxyActivity;
import com.qihoo.plugin.infos.XmlAction;
import com.qihoo.plugin.infos.XmlActivity;
import com.qihoo.plugin.infos.XmlData;
import com.qihoo.plugin.infos.XmlIntentFilter;
import com.qihoo.plugin.infos.XmlManiFest;
import com.qihoo.plugin.util.PluginUtil;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PluginOpenFilter {
    public static final String TAG = PluginOpenFilter.class.getSimpleName();

    /**
     * Finds the package's manifest row, then the action rows named MAIN for that package, and
     * launches the first match. Returns false when there is no manifest, no MAIN action, or any
     * exception; otherwise it returns the core startActivity result.
     */
    public static boolean openPlugin(Context context, String pkgName,
                                     IPluginLoadListener listener) {
        //构造ManiFestDatabase, 获取可读db
        ManiFestDatabase maniFestDB = new ManiFestDatabase(context);
        SQLiteDatabase db = maniFestDB.getReadableDatabase();
        try {
            //从数据库获取 该pkgname 的manifest信息
            String where = FieldHelper.getColumnName(XmlManiFest.class.getField("packageName"))
                    + " = ? ";
            XmlManiFest mani = DatabaseQuery.queryOne(db, XmlManiFest.class,
                    new XmlManiFest().getTabName(), where,
                    new String[]{pkgName});
            //没有改 package , 直接返回false。
            if (mani == null) {
                // Returning here still closes the database, because the finally block runs.
                return false;
            }
            //从数据库获取 该pkgname 的action信息, 过滤用MAIN
            String pkgNameKey = FieldHelper.getColumnName(XmlAction.class.getField("pkgName"));
            String nameKey = FieldHelper.getColumnName(XmlAction.class.getField("name"));
            String actionPluginTab = new XmlAction().getTabName();
            String whr = pkgNameKey + " = ? and " + nameKey + " = ?";
            List<XmlAction> actionList = DatabaseQuery.queryList(db, XmlAction.class,
                    actionPluginTab, whr, new String[]{mani.pkgName, Intent.ACTION_MAIN});
            if (actionList == null || actionList.size() == 0) {
                return false;
            }
            // Several MAIN activities are only logged; the first row in query order is the one
            // launched.
            if (actionList.size() > 1) {
                String info = "";
                for (XmlAction action : actionList) {
                    info += "\t\t" + action.pkgName + ": " + action.activityName
                            + "\n";
                }
                Log.e(TAG, "this plugin has multi main activities: " + info);
            }
            XmlAction action = actionList.get(0);
            return startActivity(context, action.pkgName,
                    action.activityName, new Intent(Intent.ACTION_MAIN),
                    listener);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return false;
    }

    public static boolean startActivity(Context context, Intent intent) {
        return startActivity(context, intent, null);
    }

    /**
     * Resolution chain: intent to activity name, activity name to package, then the core overload.
     * Returns false if the intent is null, no activity name is found, or no package owns that
     * activity.
     */
    public static boolean startActivity(Context context, Intent intent,
                                        IPluginLoadListener listener) {
        boolean result = false;
        if (intent != null) {
            String activityName = getActivityName(context, intent);
            if (!TextUtils.isEmpty(activityName)) {
                String pkgName = getPackageNameByActivity(context, intent,
                        activityName);
                if (pkgName != null) {
                    //加载数据库查出的指定插件
                    result = startActivity(context, pkgName, activityName, intent,
                            listener);
                }
            }
        }
        return result;
    }

    public static boolean startActivityForResult(Intent intent, int requestCode) {
        return startActivityForResult(intent, requestCode, null);
    }

    /**
     * These overloads, like the bindService, startService and sendBroadcast ones below, do no work
     * and return false for any input.
     */
    public static boolean startActivityForResult(Intent intent, int requestCode,
                                                 IPluginLoadListener listenner) {
        return false;
    }

    public static boolean bindService(Intent intent, ServiceConnection conn,
                                      int flag) {
        return bindService(intent, conn, flag, null);
    }

    public static boolean bindService(Intent intent, ServiceConnection conn,
                                      int flag, IPluginLoadListener listenner) {
        return false;
    }

    public static boolean startService(Intent intent) {
        return startService(intent, null);
    }

    public static boolean startService(Intent intent, IPluginLoadListener listenner) {
        return false;
    }

    public static boolean sendBroadcast(Intent intent) {
        return sendBroadcast(intent, null);
    }

    public static boolean sendBroadcast(Intent intent, IPluginLoadListener listener) {
        return false;
    }

    /**
     * 获取该 intent 的 activity name
     */
    public static String getActivityName(Context context, Intent intent) {
        String activityName = null;
        if (context == null || intent == null) {
            return null;
        }
        if (intent.getComponent() != null) {
            activityName = intent.getComponent().getClassName();
            if (activityName != null) {
                return activityName;
            }
        }
        String action = intent.getAction();
        if (action == null) {
            activityName = null;
        } else if (action.equals(Intent.ACTION_VIEW)) {
            activityName = getActivityNameByViewIntent(context, intent);
        } else {
            activityName = getActivityNameByAction(context, intent.getAction());
        }
        return activityName;
    }

    /**
     * 获取 action 对应的 activity name
     */
    static String getActivityNameByAction(Context context, String action) {
        if (context == null || TextUtils.isEmpty(action)) {
            return null;
        }
        ManiFestDatabase maniFestDB = new ManiFestDatabase(context);
        SQLiteDatabase db = maniFestDB.getReadableDatabase();
        try {
            String nameKey = FieldHelper.getColumnName(XmlAction.class.getField("name"));
            String scopeKey = FieldHelper.getColumnName(XmlAction.class.getField("scope"));
            String table = new XmlAction().getTabName();
            String where = nameKey + " = ? and " + scopeKey + " = ? ";
            List<XmlAction> actionList = DatabaseQuery.queryList(db, XmlAction.class,
                    table, where, new String[]{action,
                            XmlIntentFilter.IntentFilterScope.ACTIVITY.name()});
            if (actionList == null || actionList.size() == 0) {
                return null;
            }
            if (actionList.size() > 1) {
                String info = "";
                for (XmlAction item : actionList) {
                    info += "\t\t" + item.pkgName + ": " + item.activityName + "\n";
                }
                Log.e(TAG, String.format(
                        "action--%1$s has multi activities :  %2$s\n",
                        action, info));
            }
            return actionList.get(0).activityName;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return null;
    }

    /**
     * 获取view action 对应的activity name
     */
    static String getActivityNameByViewIntent(Context context, Intent intent) {
        String activityName = null;
        if (context == null || intent == null
                || !Intent.ACTION_VIEW.equals(intent.getAction())) {
            return null;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            return null;
        }
        ManiFestDatabase maniFestDB = null;
        SQLiteDatabase db = null;
        String scheme = uri.getScheme();
        String host = uri.getHost();
        // 没有 scheme 和 host 时, 把 data 字符串当作 action 查找
        if (scheme == null && host == null) {
            // Example: data "my.custom.action" has no scheme and no host, so it is looked up as an
            // action name.
            return getActivityNameByAction(context, intent.getDataString());
        }
        maniFestDB = new ManiFestDatabase(context);
        db = maniFestDB.getReadableDatabase();
        try {
            String Host = FieldHelper.getColumnName(XmlData.class.getField("host"));
            String Scheme = FieldHelper.getColumnName(XmlData.class.getField("scheme"));
            String table = new XmlData().getTabName();
            // Scheme and host must match exactly in SQL. The path is checked below against each
            // row's glob pattern, prefix or literal path.
            String where = Scheme + "=? and " + Host + "=?";
            List<XmlData> datas = DatabaseQuery.queryList(db, XmlData.class,
                    table, where, new String[]{scheme, host});
            if (datas == null || datas.size() == 0) {
                return null;
            }
            // Each row gets its own filter holding the row's scheme, its host with no port, and
            // whichever of glob, prefix and literal path it stores. A row with no path form
            // matches any path under its scheme and host. IntentFilter.match returns a positive
            // category on success and a negative NO_MATCH code otherwise, and the first matching
            // row's activity is used.
            for (XmlData data : datas) {
                String sc = data.scheme;
                String ho = data.host;
                String pathPattern = data.pathPattern;
                IntentFilter intentFilter = new IntentFilter(
                        Intent.ACTION_VIEW);
                intentFilter.addDataScheme(sc);
                intentFilter.addDataAuthority(ho, null);
                if (pathPattern != null) {
                    intentFilter.addDataPath(pathPattern, PatternMatcher.PATTERN_SIMPLE_GLOB);
                }
                if (data.pathPrefix != null) {
                    intentFilter.addDataPath(data.pathPrefix, PatternMatcher.PATTERN_PREFIX);
                }
                if (data.path != null) {
                    intentFilter.addDataPath(data.path, PatternMatcher.PATTERN_LITERAL);
                }
                // The MIME type passed is null and the filter declares no types, so type matching
                // passes and only scheme, authority and path decide; "test" is just the log tag.
                int match = intentFilter.match(Intent.ACTION_VIEW, null, sc,
                        uri, null, "test");
                if (match > 0) {
                    activityName = data.activityName;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return activityName;
    }

    /**
     * 通过activity名称, 得到包名 pkgname
     */
    static String getPackageNameByActivity(Context context, Intent intent,
                                           String activityName) {
        String pkgName = null;
        ManiFestDatabase maniFestDB = new ManiFestDatabase(context);
        SQLiteDatabase db = maniFestDB.getReadableDatabase();
        try {
            String name = FieldHelper.getColumnName(XmlActivity.class.getField("name"));
            String table = new XmlActivity().getTabName();
            String where = name + "=?";
            List<XmlActivity> act = DatabaseQuery.queryList(db, XmlActivity.class,
                    table, where, new String[]{activityName});
            if (act == null || act.size() == 0) {
                return null;
            }
            if (act.size() > 1) {
                String info = "";
                for (XmlActivity i : act) {
                    info += "\t\t" + i.pkgName + ": " + i.name + "\n";
                }
                Log.e(TAG, String.format(
                        "activity--%1$s has multi activities :  %2$s\n",
                        activityName, info));
            }
            pkgName = act.get(0).pkgName;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return pkgName;
    }

    /**
     * 使用 pkgName, activityName启动activity
     */
    public static boolean startActivity(final Context context, final String pkgName,
                                        final String activityName, Intent intent,
                                        final IPluginLoadListener listener) {

        // The application context is used for the database, while the caller's context is kept for
        // makeLaunchIntent and for the later launch.
        ManiFestDatabase maniDb = new ManiFestDatabase(context.getApplicationContext());
        SQLiteDatabase db = maniDb.getReadableDatabase();
        try {
            String where = FieldHelper.getColumnName(XmlManiFest.class.getField("packageName"))
                    + " = ?";
            XmlManiFest mani = DatabaseQuery.queryOne(db, XmlManiFest.class,
                    new XmlManiFest().getTabName(), where,
                    new String[]{pkgName});
            if (mani == null) {
                if (listener != null) {
                    listener.onError(pkgName,
                            PluginErrorCode.NO_SUITABLE_PLUGIN.getCode());
                }
                return false;
            }
            // 插件文件不存在
            if (mani.apkPath == null || !(new File(mani.apkPath).exists())) {
                if (listener != null) {
                    listener.onError(pkgName,
                            PluginErrorCode.APK_FILE_NOT_EXISTS.getCode());
                }
                return false;
            }
            final String tag = mani.tag;
            final Intent launchIntent = makeLaunchIntent(context, intent, activityName);
            //在这个方法里, 回调加载插件操作结果
            loadPluginAndStart(context, launchIntent, new IPluginLoadListener() {

                @Override
                public void onThrowException(String pluginTag, Throwable e) {
                    if (listener != null) {
                        listener.onThrowException(pluginTag, e);
                    }
                }

                @Override
                public void onStart(String pluginTag) {
                    if (listener != null) {
                        listener.onStart(pluginTag);
                    }
                }

                @Override
                public void onLoading(String pluginTag, int percent) {
                    if (listener != null) {
                        listener.onLoading(pluginTag, percent);
                    }
                }

                @Override
                public void onError(String pluginTag, int errorCode) {
                    if (listener != null) {
                        listener.onError(pluginTag, errorCode);
                    }
                }

                @Override
                public void onComplete(String pluginTag, Plugin plugin) {
                    // With no listener the activity starts at once. A DefaultPluginLoadListenner
                    // is told first and then the activity starts unless isManual is set. Any other
                    // listener is only told, so that caller must start the activity itself.
                    if (listener == null) {
                        startActivityInPlugin(context, plugin, launchIntent, null);
                    } else if (listener instanceof DefaultPluginLoadListenner) {
                        DefaultPluginLoadListenner listenner = (DefaultPluginLoadListenner) listener;
                        listener.onComplete(pluginTag, plugin);
                        if (!listenner.isManual()) {
                            //启动插件中的activity ,
                            startActivityInPlugin(context, plugin, launchIntent, listenner);
                        }
                    } else {
                        listener.onComplete(pluginTag, plugin); //调用之前定义的complete
                    }

                }
            }, tag, mani.apkPath);

        } catch (NoSuchFieldException e1) {
            e1.printStackTrace();
            return false;
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return true;
    }

    /**
     * A plugin already registered under the tag completes at once, on the calling thread, without
     * starting a process. Otherwise the work is passed to PluginManager.startPluginProcess, and
     * processCallBack reports the outcome.
     */
    static void loadPluginAndStart(final Context context, final Intent intent,
                                   final IPluginLoadListener listener, final String tag, final String apkPath) {
        Plugin plugin = PluginManager.getInstance().getRemotePlugin(tag);
        if (plugin != null) {
            listener.onComplete(tag, plugin);
            return;
        }

        IProcess<Plugin> process = new IProcess<Plugin>() {//返回一个process

            @Override
            public Plugin process() throws Throwable {
                //根据tag检索已加载plugin, 如存在, 直接返回
                Plugin plg = PluginManager.getInstance().getRemotePlugin(tag);
                if (plg != null) {
                    return plg;
                }
                //插件不存在时,调用加载
                plg = PluginLoader.loadPlugin(apkPath);
                return plg;
            }

            @Override
            public void processCallBack(Throwable e, Plugin plg) {
                // A thrown error goes to onThrowException; a null plugin with no error is reported
                // as UNKNOWN_ERROR; any plugin goes to onComplete.
                if (e != null) {
                    listener.onThrowException(tag, e);
                } else if (plg == null) {
                    listener.onError(tag, PluginErrorCode.UNKNOWN_ERROR.getCode()); //未定义错误
                } else {
                    listener.onComplete(tag, plg);
                }
            }
        };
        PluginManager.getInstance().startPluginProcess(process);
    }

    /**
     * Builds a new intent for the plugin activity and copies over the source intent's action (when
     * not empty), categories, data (even when null) and extras.
     */
    static Intent makeLaunchIntent(Context context, Intent intent,
                                   String activityName) {
        Intent i = PluginUtil.makeIntent(activityName);

        // Starting an activity from an Application or Service context needs
        // FLAG_ACTIVITY_NEW_TASK, because such a context has no task of its own.
        if (context instanceof Application || context instanceof Service) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        String action = intent.getAction();
        if (!TextUtils.isEmpty(action)) {
            i.setAction(action);
        }

        Set<String> categories = intent.getCategories();
        if (categories != null) {
            Iterator<String> iterator = categories.iterator();
            while (iterator.hasNext()) {
                i.addCategory(iterator.next());
            }
        }

        Uri data = intent.getData();
        i.setData(data);

        i.putExtras(intent);
        return i;
    }

    /**
     * 启动插件中的 activity
     */
    static void startActivityInPlugin(Context context, Plugin plugin,
                                      Intent intent, DefaultPluginLoadListenner listener) {
        if (listener == null) { //listener 为空, startActivityAlone
            plugin.startActivityAlone(context, intent);
        } else if (!listener.isForResult()) { //不需要 forResult 时, startActivityAlone
            plugin.startActivityAlone(context, intent);
        } else { //为有效listener, 且使用了forResult选项
            int requestCode = listener.getRequestCode();
            if (context instanceof ProxyActivity) {
                ((ProxyActivity) context).startPluginActivityForResult(
                        intent, requestCode);
            } else if (context instanceof Activity) {
                ((Activity) context)
                        .startActivityForResult(intent, requestCode);
            } else {
                // This is thrown from inside the onComplete callback, after startActivity has
                // already returned true.
                throw new AndroidRuntimeException(
                        "context is not activity, cannot handle start activity for result ");
            }
        }
    }
}
