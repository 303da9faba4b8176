/*
 * Deferred task that, when a current webview exists, builds a fullscreen helper over the browser's
 * video layout titled with that webview's title. It stores the helper on the browser view and
 * shows it.
 */
package com.qihoo.haosou.view.searchview;

import com.qihoo.haosou.view.webview.FullscreenHelper;

class ShowTitleRunnable implements Runnable {
	final SearchBrowserView browserView;

	ShowTitleRunnable( SearchBrowserView browserView ) {
		this.browserView = browserView;
	}

	@Override
	public void run() {
		WebviewInstance webview = WebviewManager.getInstance().getCurrent();
		if( webview != null ) {
			browserView.fullscreenHelper = new FullscreenHelper(browserView.videoLayout, webview.getTitle());
			browserView.fullscreenHelper.show();
		}
	}
};
