/*
 * Broadcast receiver that ignores the intent's contents and sends message 0 to its fragment's
 * uiHandler on every broadcast it receives.
 */
package com.qihoo.haosou.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DownloadReceiver extends BroadcastReceiver {
    final DownloadFragment owner;

    DownloadReceiver(final DownloadFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.uiHandler.sendEmptyMessage(0);
    }
}
