/*
 * Creates the download broadcast receiver and registers it on the application for the
 * "brocast_download" action the first time the message queue has no pending messages.
 */
package com.qihoo.haosou;

import android.content.IntentFilter;
import android.os.MessageQueue;

import com.qihoo.haosou.broadcast.DownloadBrocastReceiver;

class DownloadReceiverIdleHandler implements MessageQueue.IdleHandler {
	final QihooApplication application;
	
	DownloadReceiverIdleHandler(QihooApplication application) {
		this.application = application;
	}
	
	@Override
	public boolean queueIdle() {
		application.downloadReceiver = new DownloadBrocastReceiver();
        application.registerReceiver(application.downloadReceiver, new IntentFilter("brocast_download"));
		// Returning false removes this handler from the queue, so each added handler registers a
		// receiver once.
		return false;
	}
}
