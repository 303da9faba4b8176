/*
 * Hides the quick-search screen's highlight through HighlightUtil as soon as the user starts
 * dragging the list.
 */
package com.qihoo.haosou.activity;

import android.widget.AbsListView;

import com.qihoo.haosou.misc.HighlightUtil;

class QuickSearchScrollListener implements AbsListView.OnScrollListener {
	
	final QuickSearchActivity activity;
	
	QuickSearchScrollListener( QuickSearchActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onScroll( AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount ) {
	}

	@Override
	public void onScrollStateChanged( AbsListView view, int scrollState ) {
		// Only the start of a drag hides it; fling and idle states leave it as it is.
		if(scrollState == SCROLL_STATE_TOUCH_SCROLL) {
			HighlightUtil.hide(activity);
		}
	}
}
