package com.qihoo.video;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * The list in the source popup. A tap below the last item is passed to the item click listener
 * with no view (position INVALID_POSITION), which the player view takes as "close".
 */
public class PopwindowListView extends ListView {
	public PopwindowListView(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP && getOnItemClickListener() != null
				&& pointToPosition((int) ev.getX(), (int) ev.getY()) == INVALID_POSITION) {
			getOnItemClickListener().onItemClick(this, null, INVALID_POSITION, INVALID_ROW_ID);
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
