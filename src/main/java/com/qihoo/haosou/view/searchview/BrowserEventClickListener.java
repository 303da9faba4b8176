package com.qihoo.haosou.view.searchview;

import android.view.View;

import com.qihoo.haosou.event.ShareEvent;
import com.qihoo.haosou._public.eventbus.QEventBus;

class BrowserEventClickListener implements View.OnClickListener {
	final SearchBrowserView browserView;

	BrowserEventClickListener( SearchBrowserView browserView ) {
		this.browserView = browserView;
	}

	/**
	 * Posts an empty ShareEvent; neither the clicked view nor browserView is passed along.
	 */
	@Override
	public void onClick( View v ) {
		ShareEvent eb = new ShareEvent();
		QEventBus.getEventBus().post(eb);
	}
}
