package com.qihoo.haosou.service;

import android.content.Intent;

import com.qihoo.haosou.service.update.UpdateCallback;

/** Hands the service's own update results to its APK downloader. */
class UpdateListener implements UpdateCallback {
    final PushService service;

    UpdateListener(PushService service) {
        this.service = service;
    }

    @Override
    public void onUpdateChecked(int resultCode, Intent data) {
        service.notifyDownloadStatus(resultCode);
    }
}
