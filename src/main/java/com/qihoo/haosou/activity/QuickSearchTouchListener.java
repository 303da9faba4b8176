/*
 * Hides the quick-search highlight through HighlightUtil whenever the watched view is touched.
 */
package com.qihoo.haosou.activity;

import android.view.MotionEvent;
import android.view.View;

import com.qihoo.haosou.misc.HighlightUtil;

class QuickSearchTouchListener implements View.OnTouchListener {
	
	final QuickSearchActivity activity;
	
	QuickSearchTouchListener( QuickSearchActivity activity ) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch( View view, MotionEvent event ) {
		HighlightUtil.hide(activity);
		// Returning false leaves the event unconsumed, so the view still handles the touch as
		// usual.
		return false;
	}
}
