/*
 * PopupWindow subclass whose every constructor, on API levels below ICE_CREAM_SANDWICH, replaces
 * the framework's mOnScrollChangedListener with an AnchorScrollListener wrapping the original.
 * Scroll updates then reach the original only while the mAnchor weak reference still holds a view.
 * Reflection failures, such as a missing field, are logged, and the framework listener stays in
 * place.
 */
package com.qihoo.haosou.core.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.qihoo.haosou.msearchpublic.util.LogUtil2;

import java.lang.reflect.Field;

public class PopupWindow extends android.widget.PopupWindow {

	private void applyAnchorFix() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			replaceScrollListener();
		}
	}

	private void replaceScrollListener() {
		try {
			Field anchorField = android.widget.PopupWindow.class.getDeclaredField("mAnchor");
			anchorField.setAccessible(true);
			Field scrollListenerField = android.widget.PopupWindow.class.getDeclaredField("mOnScrollChangedListener");
			scrollListenerField.setAccessible(true);
			ViewTreeObserver.OnScrollChangedListener listener = (ViewTreeObserver.OnScrollChangedListener) scrollListenerField.get(this);
			// The wrapper is installed on this instance only and calls the original listener
			// through its delegate.
			scrollListenerField.set(this, new AnchorScrollListener(this, anchorField, listener));
		}
		catch (Exception e) {
			LogUtil2.logException(e);
		}
	}

	public PopupWindow() {
		super();
		applyAnchorFix();
	}

	public PopupWindow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyAnchorFix();
	}

	public PopupWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyAnchorFix();
	}

	public PopupWindow(Context context) {
		super(context);
		applyAnchorFix();
	}

	public PopupWindow(View contentView, int width, int height, boolean focusable) {
		super(contentView, width, height, focusable);
		applyAnchorFix();
	}
}
