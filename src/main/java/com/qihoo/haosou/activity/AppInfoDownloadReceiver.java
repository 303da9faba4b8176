/*
 * Listens for download broadcasts and, when a broadcast carries a download for the app the
 * activity is showing, re-renders the activity's card view for that app.
 */
package com.qihoo.haosou.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.qihoo.haosou.download.DownloadBean;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;

class AppInfoDownloadReceiver extends BroadcastReceiver {
	final AppInfoActivity activity;

	AppInfoDownloadReceiver(AppInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		LogUtil2.logMessage(action);
		if (action.equals("brocast_download")) {
			DownloadBean downloadBean = (DownloadBean) intent.getParcelableExtra("id_bean");
			if (downloadBean != null) {
				// Only the download whose url equals the shown app's download url refreshes the
				// card; other downloads, and broadcasts without a bean extra, are ignored.
				if (activity.app != null && downloadBean.url.equals(activity.app.down_url)) { // check if match the url requested
					activity.cardView.refresh(View.VISIBLE, activity.mainContainer, activity.mainContainer, activity.app);
				}
			}
		}
	}
}
