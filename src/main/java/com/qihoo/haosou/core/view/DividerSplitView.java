/*
 * Divider that repaints its background from the theme's cardSplit attribute whenever an IntHolder
 * arrives on the "theme_event" bus. It registers on attach and unregisters on detach, so only
 * attached dividers react. Bus errors are logged rather than thrown. The color is read from the
 * context theme when the event arrives, and the event's value itself is ignored.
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

public class DividerSplitView extends View {
	public DividerSplitView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public DividerSplitView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DividerSplitView(Context context) {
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
			// If the attribute does not resolve, the background keeps its current color.
			if (theme.resolveAttribute(AttrRes.cardSplit, value,true)) {
				setBackgroundColor(value.data);
			}
		}
	};
}
