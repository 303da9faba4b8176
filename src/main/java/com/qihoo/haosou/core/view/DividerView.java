/*
 * Divider that takes its background from the theme's cardDivider attribute each time an IntHolder
 * is posted on the "theme_event" bus. It subscribes in onAttachedToWindow and leaves in
 * onDetachedFromWindow, so a detached divider misses events. Bus exceptions are only logged. Only
 * a non-null event triggers the lookup; its value plays no part.
 */
package com.qihoo.haosou.core.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.qihoo.haosou._public.c.IntHolder;
import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.core.AttrRes;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;

import de.greenrobot.event.EventBusException;

public class DividerView extends View {
	public DividerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public DividerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DividerView(Context context) {
		super(context);
	}
	@Override
	protected void onAttachedToWindow() {
		try {
			QEventBus.getEventBus("theme_event").register(this);
		} catch (EventBusException e) {
			LogUtil2.logException(e);
		}
		super.onAttachedToWindow();
	}
	@Override
	protected void onDetachedFromWindow() {
		try {
			QEventBus.getEventBus("theme_event").unregister(this);
		} catch (EventBusException e) {
			LogUtil2.logException(e);
		}
		super.onDetachedFromWindow();
	}
	public void onEventMainThread(IntHolder intHolder) {
		if (intHolder != null) {
			Resources.Theme theme = getContext().getTheme();
			TypedValue value = new TypedValue();
			// An unresolved attribute leaves the background untouched.
			if (theme.resolveAttribute(AttrRes.cardDivider,value, true)) {
				setBackgroundColor(value.data);
			}
		}
	};
}
