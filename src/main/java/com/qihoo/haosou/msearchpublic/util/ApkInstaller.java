package com.qihoo.haosou.msearchpublic.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Files the app hands to the system: copying bundled assets out, and opening or installing downloads. */
public class ApkInstaller {
    private static final String APK_TYPE = "application/vnd.android.package-archive";

    /** Copies the asset to targetPath (making its folder); false when the copy fails. With no asset named there is nothing to copy, which counts as done. */
    public static boolean copyAsset(Context context, String assetPath, String targetPath) {
        if (assetPath == null || assetPath.length() == 0) return true;
        try {
            File target = new File(targetPath);
            target.getParentFile().mkdirs();
            InputStream in = context.getAssets().open(assetPath);
            OutputStream out;
            try {
                out = new FileOutputStream(target);
            } catch (IOException e) {
                in.close();
                throw e;
            }
            try {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
            return true;
        } catch (IOException e) {
            LogUtil2.logException(e);
            return false;
        }
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    /** A URL path that names an .apk file. */
    public static boolean isApkUrl(String path) {
        return path != null && path.toLowerCase().endsWith(".apk");
    }

    /** Asks the package installer to install the APK at path. */
    public static void installApk(Context context, String path) {
        view(context, path, APK_TYPE);
    }

    /** Opens the file at path with an app for its type (an APK goes to the installer). */
    public static void openFile(Context context, String path) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(path)).toString()).toLowerCase();
        String type = ext.equals("apk") ? APK_TYPE : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        view(context, path, type == null ? "*/*" : type);
    }

    private static void view(Context context, String path, String type) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
