package com.qihoo.haosou.msearchpublic.util;

/** The hash the web pages check answers with: lower-case hex MD5. */
public class HashUtil {
    public static String hash(String text) {
        return DeviceInfo.digest(text);
    }
}
