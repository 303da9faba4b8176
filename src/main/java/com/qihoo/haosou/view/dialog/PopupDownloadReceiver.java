package com.qihoo.haosou.view.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.qihoo.haosou.download.DownloadManager;

/**
 * Handles the "brocast_download" broadcast. The download entry shows while DownloadManager has
 * new downloads and is hidden otherwise. It does nothing while downloadEntry is null.
 */
class PopupDownloadReceiver extends BroadcastReceiver {
    final FragmentQueryPopupLayout popup;

    PopupDownloadReceiver(FragmentQueryPopupLayout popup) {
        this.popup = popup;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean bDownload = false;
        if (popup.downloadEntry != null) {
            bDownload = DownloadManager.getInstance().hasNewDownloads();
            popup.downloadEntry.setVisibility(bDownload ? View.VISIBLE : View.GONE);
        }
    }
}
