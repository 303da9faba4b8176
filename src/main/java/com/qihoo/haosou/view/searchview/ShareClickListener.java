package com.qihoo.haosou.view.searchview;

import android.view.View;

import com.qihoo.haosou.event.ShareEvent;
import com.qihoo.haosou._public.eventbus.QEventBus;

class ShareClickListener implements View.OnClickListener {
	final SearchBrowserView browserView;

	ShareClickListener( SearchBrowserView browserView ) {
		this.browserView = browserView;
	}

	/**
	 * Posts an empty ShareEvent; neither the clicked view nor browserView is passed along.
	 */
	@Override
	public void onClick( View v ) {
		QEventBus.getEventBus().post(new ShareEvent());
	}
}
