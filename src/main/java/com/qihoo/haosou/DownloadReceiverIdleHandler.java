package com.qihoo.haosou;

import android.content.IntentFilter;
import android.os.MessageQueue;

import com.qihoo.haosou.broadcast.DownloadBrocastReceiver;

/**
 * Waits until the main queue has no pending messages, then creates and registers the download
 * broadcast receiver.
 */
class DownloadReceiverIdleHandler implements MessageQueue.IdleHandler {
	final QihooApplication application;
	
	DownloadReceiverIdleHandler(QihooApplication application) {
		this.application = application;
	}
	
	@Override
	public boolean queueIdle() {
		application.downloadReceiver = new DownloadBrocastReceiver();
        IntentFilter intentFilter2 = new IntentFilter("brocast_download");
        application.registerReceiver(application.downloadReceiver, intentFilter2);
		// Returning false removes this handler after one run, so the receiver is registered once.
		return false;
	}
}
