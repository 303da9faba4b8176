package com.qihoo.haosou.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qihoo.haosou.download.DownloadBean;
import com.qihoo.haosou.msearchpublic.util.ApkInstaller;

/**
 * App-wide listener of the download broadcasts ("brocast_download"): a finished APK goes to the
 * installer (other finished files are shown as new in the download list).
 */
public class DownloadBrocastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("success_download".equals(intent.getStringExtra("conmmand_download"))) {
            DownloadBean bean = intent.getParcelableExtra("id_bean");
            if (bean.fileName.endsWith(".apk")) {
                ApkInstaller.installApk(context, bean.filePath);
            }
        }
    }
}
