package com.qihoo.haosou._public.funccount;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.qihoo.haosou._public.b.AppConfig;
import com.qihoo.haosou.config.AppSettings;
import com.qihoo.haosou.core.net.FloatPrefs;
import com.qihoo.haosou.msearchpublic.util.DeviceInfo;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;
import com.qihoo.haosou.msearchpublic.util.NetworkUtils;
import com.qihoo.haosou.msearchpublic.util.ThemeHelper;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Usage counts for the count server. functionCount only adds one to a kept count; the counts, the
 * home card list, the page-consume report and novel opens are sent off the main thread, one at a
 * time, and a send that fails (offline, server error) keeps what it had for the next one.
 */
public class UrlCount {
    static final String COUNT_URL = "http://count.example/mso_czapp/";

    private static final ExecutorService SENDER = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "UrlCount");
            t.setDaemon(true);
            return t;
        }
    });

    /** The functions whose use is counted; getAction() is the name the server knows. */
    public enum FunctionCount {
        AdBlock, AddFavor, DelAllLabel, DelLabel, Dynamic_gotoUrl, ExitApp, ImageBlock, ImageBlockStat,
        InputSugFavor, InputSugRecommend, Label, Labels, MainActivitiesFragment, MainFindFragment,
        MenuDownload, MenuHistory, MenuMsgInfo, MenuSetting, MenubarBack, MenubarHome, MenubarMore,
        MenubarNext, MoziCopyOn, MoziScreenShotOn, NewLabel, NightTheme, NightThemeStat, NotifyOn,
        PluginFragment, Plugins_query, Plugins_title, PushOn, SearchViewRefresh, Share, SwitchFavor,
        SwitchHistory, TabMe, TabMore, TabObsatec, TableOnlyOn, Total_share, WindowOn;

        public String getAction() {
            return name();
        }
    }

    private static SharedPreferences store(String name) {
        return AppConfig.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Adds one to the count of action (an empty action counts nothing). */
    public static synchronized void functionCount(String action) {
        if (TextUtils.isEmpty(action)) {
            return;
        }
        SharedPreferences counts = store("function_count");
        counts.edit().putInt(action, counts.getInt(action, 0) + 1).apply();
    }

    public static void functionCount(FunctionCount function) {
        functionCount(function.getAction());
    }

    /** Counts a switch with the state it was set to: "PushOn_1" for on, "PushOn_0" for off. */
    public static void functionCount(FunctionCount function, boolean on) {
        functionCount(function.getAction() + (on ? "_1" : "_0"));
    }

    /**
     * Sends the kept counts as JSON {"action": times} (function.htm?...&func=); once the server has
     * them, they are taken off (counts added meanwhile stay).
     */
    public static void sendStoredCounts() {
        SENDER.execute(new Runnable() {
            @Override
            public void run() {
                Map<String, ?> sent = store("function_count").getAll();
                if (sent.isEmpty() || !send("function.htm?" + getUserInfoParam(AppConfig.getContext())
                        + "&func=" + encode(new JSONObject(sent).toString()), null)) {
                    return;
                }
                synchronized (UrlCount.class) {
                    SharedPreferences counts = store("function_count");
                    SharedPreferences.Editor editor = counts.edit();
                    for (Map.Entry<String, ?> e : sent.entrySet()) {
                        int left = counts.getInt(e.getKey(), 0) - (Integer) e.getValue();
                        if (left > 0) {
                            editor.putInt(e.getKey(), left);
                        } else {
                            editor.remove(e.getKey());
                        }
                    }
                    editor.apply();
                }
            }
        });
    }

    /** Reports the home card list (function.htm?...&card_list=). */
    public static void sendFunctionCount(final String cardList) {
        SENDER.execute(new Runnable() {
            @Override
            public void run() {
                send("function.htm?" + getUserInfoParam(AppConfig.getContext()) + "&card_list=" + encode(cardList), null);
            }
        });
    }

    /** Keeps the page-consume report (JSON) until sendUrlConsumeCount sends it. */
    public static void urlConsumeSave(String json) {
        store("url_consume").edit().putString("report", json).apply();
    }

    /** POSTs the kept page-consume report to urlconsume.htm and drops it once the server has it. */
    public static void sendUrlConsumeCount() {
        SENDER.execute(new Runnable() {
            @Override
            public void run() {
                String json = store("url_consume").getString("report", "");
                if (json.length() > 0 && send("urlconsume.htm?" + getUserInfoParam(AppConfig.getContext()), json)) {
                    SharedPreferences kept = store("url_consume");
                    if (json.equals(kept.getString("report", ""))) {
                        kept.edit().remove("report").apply();
                    }
                }
            }
        });
    }

    /** Reports that a novel page was opened; url comes URL-encoded. */
    public static void sendNovel_url(final String url) {
        SENDER.execute(new Runnable() {
            @Override
            public void run() {
                send("novel.htm?" + getUserInfoParam(AppConfig.getContext()) + "&url=" + url, null);
            }
        });
    }

    /** The user and device parameters every count and search URL carries, each after an '&'. */
    public static String getUserInfoParam(Context context) {
        return "&userid=" + DeviceInfo.getUserId(context) + "&version=" + encode(DeviceInfo.getVersionName())
                + "&channel=" + encode(AppConfig.getChannel()) + "&phone_type=" + encode(DeviceInfo.getPhoneType())
                + "&network_type=" + encode(NetworkUtils.getNetworkTypeName(context));
    }

    /** The user's switches as bits: 1 push messages on, 2 night theme, 4 no-image mode. */
    public static int getConfigId(Context context) {
        int id = FloatPrefs.getBoolean(context, "push_switch", true) ? 1 : 0;
        if (ThemeHelper.isNightMode()) {
            id |= 2;
        }
        if (AppSettings.isImageBlockMode()) {
            id |= 4;
        }
        return id;
    }

    /** The package of the app on top other than this one (the one the quick-search bar was used over), or "". */
    public static String getTopAppName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(2);
        for (ActivityManager.RunningTaskInfo task : tasks) {
            if (task.topActivity != null && !task.topActivity.getPackageName().equals(context.getPackageName())) {
                return task.topActivity.getPackageName();
            }
        }
        return "";
    }

    /** GET (or POST body as JSON) to the count server; true on HTTP 200, false when offline or refused. */
    private static boolean send(String pathAndQuery, String body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(COUNT_URL + pathAndQuery).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            return conn.getResponseCode() == HttpURLConnection.HTTP_OK;
        } catch (IOException e) {
            LogUtil2.log("UrlCount", "not sent: " + e);
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
