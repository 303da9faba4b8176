package com.qihoo.haosou.view.navgation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.qihoo.haosou.download.DownloadManager;

/**
 * Registered for the brocast_download action while the popup is attached.
 */
class DownloadStateReceiver  extends BroadcastReceiver {
	final WebMenuPopupLayout popup;
	
	DownloadStateReceiver(WebMenuPopupLayout popup){
		super();
		this.popup = popup;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Does nothing until a download icon is bound. After that, the icon is visible only while
		// there are new downloads.
		if(popup.downloadIcon != null){
			boolean b = DownloadManager.getInstance().hasNewDownloads();
			popup.downloadIcon.setVisibility(b? View.VISIBLE : View.GONE);
		}
	}
}
