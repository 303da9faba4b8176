/*
 * Submit handler that posts a ViewState event. The event carries the result bar's text and the
 * current webview's search type, together with how the tab and home page should be handled. With
 * no current webview, nothing is posted.
 */
package com.qihoo.haosou.view.searchview;

import android.view.View;

import com.qihoo.haosou.model.ViewState;
import com.qihoo.haosou._public.eventbus.QEventBus;

class SearchSubmitClickListener implements View.OnClickListener {
	final SearchBrowserView browserView;

	SearchSubmitClickListener( SearchBrowserView browserView ) {
		this.browserView = browserView;
	}

	@Override
	public void onClick( View v ) {
		WebviewInstance webview = WebviewManager.getInstance().getCurrent();
		if( webview == null ) {
			return;
		}

		SearchType st = webview.getSearchType();
		// A webview with no search type is submitted as a web page search.
		if( st == null ) {
			st = SearchType.WebPage;
		}
		TabOpenMode tabOpenMode = TabOpenMode.currTab;
		HomeMode homeMode = HomeMode.keep;

		// Types that aren't searchable open in a new tab with home mode current; searchable types
		// reuse the current tab and keep the home mode.
		if( !st.isSearchable() ) {
			tabOpenMode = TabOpenMode.newTab;
			homeMode = HomeMode.current;
		}

		QEventBus.getEventBus().post(new ViewState(browserView.searchResultBar.getText(), st.ordinal(), tabOpenMode, homeMode));
	}
}
