package com.qihoo.haosou.crypto;

import com.qihoo.haosou.msearchpublic.util.LogUtil2;

import java.io.IOException;
import java.util.zip.ZipFile;

public class ApkCommentReader {
    /** The channel written into the APK at apkPath as its zip comment, or "" when it has none. */
    public static String extract(String apkPath) {
        try {
            ZipFile apk = new ZipFile(apkPath);
            try {
                String comment = apk.getComment();
                return comment == null ? "" : comment;
            } finally {
                apk.close();
            }
        } catch (IOException e) {
            LogUtil2.logException(e);
            return "";
        }
    }
}
