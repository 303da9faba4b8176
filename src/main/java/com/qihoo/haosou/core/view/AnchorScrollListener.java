/*
 * Wraps a popup's scroll listener and forwards scroll changes only while the popup's anchor is
 * present. The anchor is read reflectively through anchorField as a WeakReference, and it must be
 * non-null and not yet collected. Any reflection error is logged, and that scroll change is
 * dropped.
 */
package com.qihoo.haosou.core.view;

import android.view.View;
import android.view.ViewTreeObserver;

import com.qihoo.haosou.msearchpublic.util.LogUtil2;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

class AnchorScrollListener implements ViewTreeObserver.OnScrollChangedListener {
	final Field anchorField;
	final ViewTreeObserver.OnScrollChangedListener delegate;
	final PopupWindow popupWindow;

	AnchorScrollListener(PopupWindow popupWindow, Field anchorField, ViewTreeObserver.OnScrollChangedListener delegate) {
		this.popupWindow = popupWindow;
		this.anchorField = anchorField;
		this.delegate = delegate;
	}

	@Override
	public void onScrollChanged() {
		try {
			// Only forward the scroll while the anchor view is still alive
			final WeakReference<View> anchor = (WeakReference<View>) anchorField.get(popupWindow);
			if (anchor != null && anchor.get() != null) {
				delegate.onScrollChanged();
			}
		}
		catch (Exception e) {
			LogUtil2.logException(e);
		}
	}
}
