package com.qihoo.haosou.msearchpublic.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.qihoo.haosou._public.b.AppConfig;
import com.qihoo.http.base.HttpUtils;

import java.nio.charset.StandardCharsets;

/**
 * What the app tells its servers about this device and build. The ids are MD5 digests of the
 * Android id, so no raw device id leaves the phone.
 */
public class DeviceInfo {

    public static int getVersionCode() {
        return AppConfig.getVersionCode();
    }

    public static String getVersionName() {
        return AppConfig.getVersionName();
    }

    /** The phone model without spaces, so it fits in a URL as is. */
    public static String getPhoneType() {
        return Build.MODEL.replace(" ", "");
    }

    public static String getSoftwareVersion() {
        return Build.VERSION.RELEASE;
    }

    /** "android/" and the release; vendor ROM names are read with getSystemProperty. */
    public static String getUiVersion() {
        return "android/" + Build.VERSION.RELEASE;
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The device's m2 id: the digest of its Android id. */
    public static String getM2(Context context) {
        return digest(getDeviceId(context));
    }

    /** The user id the servers know this install by (the m2 id). */
    public static String getUserId(Context context) {
        return getM2(context);
    }

    /** The web id sent to the lottery pages. */
    public static String getWid(Context context) {
        return getUserId(context);
    }

    /** The novel pages' token: the digest of the user id and the app version. */
    public static String getToken(Context context) {
        return digest(getUserId(context) + getVersionName());
    }

    /** The value of the dynamic feed's query parameter. */
    public static String getQueryParam(Context context) {
        return getUserId(context);
    }

    /** A system property (android.os.SystemProperties), or "" when unset or unreadable. */
    public static String getSystemProperty(String name) {
        try {
            Object value = Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, name);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** A "getprop name" command (or a bare property name) gives that property's value. */
    public static String resolveCmd(String cmd) {
        String name = cmd.trim();
        if (name.startsWith("getprop ")) {
            name = name.substring("getprop ".length()).trim();
        }
        return getSystemProperty(name);
    }

    /** Lower-case hex MD5 of the UTF-8 text. */
    public static String digest(String text) {
        return HttpUtils.MD5Encode(text.getBytes(StandardCharsets.UTF_8));
    }
}
