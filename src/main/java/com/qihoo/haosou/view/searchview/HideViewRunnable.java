/*
 * Deferred task that hides the browser view's menu bar when it runs, but only if it was built with
 * hideOnRun set; otherwise running it does nothing.
 */
package com.qihoo.haosou.view.searchview;

import android.view.View;

class HideViewRunnable implements Runnable {
	final SearchBrowserView browserView;
	final boolean hideOnRun;

	HideViewRunnable( SearchBrowserView browserView, boolean hideOnRun ) {
		this.browserView = browserView;
		this.hideOnRun = hideOnRun;
	}

	@Override
	public void run() {
		if( hideOnRun ) {
			browserView.menuBar.setVisibility(View.GONE);
		}
	}
};
