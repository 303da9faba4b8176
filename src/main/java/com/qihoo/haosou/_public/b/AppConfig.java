/*
 * Static, process-wide store of application settings: context, version name and code, distribution
 * channel, user agent, token and flags. Each setter overwrites its value and each getter returns
 * it as stored, so callers see empty strings and zero until the matching setter has run.
 */
package com.qihoo.haosou._public.b;

import android.content.Context;

public class AppConfig {

    /**
     * Null until setContext is called; getContext returns null before that.
     */
    private static Context context = null;

    /**
     * Strings start empty, not null, so getters return null only if a setter was given null.
     */
    private static String versionName = "";
    private static int versionCode = 0;

    private static String channel = "";

    private static String userAgent = "";
    
    private static String token = "";

    private static boolean ready = false;
    private static boolean enabled = true;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        AppConfig.context = context;
    }

    public static String getVersionName() {
        return versionName;
    }

    /**
     * Name and code are always replaced together in one call, keeping the pair consistent.
     */
    public static void setVersion(String versionName, int versionCode) {
        AppConfig.versionName = versionName;
        AppConfig.versionCode = versionCode;
    }

    public static int getVersionCode() {
        return versionCode;
    }

    public static void setChannel(String channel) {
        AppConfig.channel = channel;
    }

    public static void setUserAgent(String userAgent) {
        AppConfig.userAgent = userAgent;
    }
    
    public static String getUserAgent() {
    	return userAgent;
    }

    public static String getChannel() {
        return channel;
    }
    
    public static void setToken(String token) {
    	AppConfig.token = token;
    }
    
    public static String getToken() {
    	return token;
    }
    
    /**
     * Overwrites the flag, which starts true.
     */
    public static void setEnabled(boolean status) {
		enabled = status;
    }
}
