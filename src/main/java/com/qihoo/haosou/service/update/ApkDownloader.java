package com.qihoo.haosou.service.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.qihoo.haosou._public.b.AppConfig;
import com.qihoo.haosou.download.DownloadBean;
import com.qihoo.haosou.download.DownloadHelper;
import com.qihoo.haosou.msearchpublic.util.ApkInstaller;

/**
 * Downloads the newer version UpdateManager found, through the app's download manager, and hands
 * the finished APK to the installer.
 */
public class ApkDownloader extends BroadcastReceiver {

    private static ApkDownloader instance;

    private Context context;
    private String url;
    private boolean registered;

    private ApkDownloader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ApkDownloader getInstance(Context context) {
        if (instance == null) {
            instance = new ApkDownloader(context);
        }
        // The latest caller's application context.
        instance.context = context.getApplicationContext();
        return instance;
    }

    /** Starts (or continues) the download; nothing happens before a check has found a newer version. */
    public void startDownload() {
        Intent latest = UpdateManager.getInstance(context).getLatest();
        if (latest == null) {
            return;
        }
        url = latest.getStringExtra("url");
        if (!registered) {
            // From Android 14 a receiver for the app's own broadcasts must say it is not exported.
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(this, new IntentFilter("brocast_download"), Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(this, new IntentFilter("brocast_download"));
            }
            registered = true;
        }
        DownloadHelper.startDownload(context, url, AppConfig.getUserAgent(), null,
                "application/vnd.android.package-archive", 0, null);
    }

    /** Told each update result (see UpdateCallback): a forced update is downloaded at once. */
    public void onStatusChanged(int status) {
        if (status == UpdateManager.FORCED) {
            startDownload();
        }
    }

    public void destroy() {
        if (registered) {
            context.unregisterReceiver(this);
            registered = false;
        }
    }

    @Override
    public void onReceive(Context c, Intent intent) {
        if (!"success_download".equals(intent.getStringExtra("conmmand_download"))) {
            return;
        }
        DownloadBean bean = intent.getParcelableExtra("id_bean");
        if (bean != null && url != null && url.equals(bean.url)) {
            url = null;
            ApkInstaller.installApk(context, bean.filePath);
        }
    }
}
