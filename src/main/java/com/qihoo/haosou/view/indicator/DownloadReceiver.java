package com.qihoo.haosou.view.indicator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.qihoo.haosou.QihooApplication;
import com.qihoo.haosou.core.net.FloatPrefs;
import com.qihoo.haosou.download.DownloadManager;

class DownloadReceiver extends BroadcastReceiver {
	final FragmentTabPageIndicator indicator;
	DownloadReceiver(FragmentTabPageIndicator indicator) {
		this.indicator = indicator;
	}

	/**
	 * The badge and its stored flag follow whether there are new downloads. When none remain, this
	 * clears a badge that a push message had set.
	 */
	@Override
	public void onReceive(Context arg0, Intent arg1) {

		if(indicator.badgeTab!=null&&indicator.badgeTab.messageIcon!=null){
			boolean isVisible = DownloadManager.getInstance().hasNewDownloads()?true:false;
			indicator.badgeTab.messageIcon.setVisibility(isVisible?View.VISIBLE:View.GONE);
			FloatPrefs.putBoolean(QihooApplication.getInstance(), "third_order_has_come", isVisible);
		}
	}
}
