/*
 * Frame that stacks an ImageView and a mask view from the mask_image layout. The starting
 * visibility comes from the themeId attribute in initView. After that, each IntHolder posted on
 * the "theme_event" bus while the view is attached sets it from the event's value. Unlike the
 * divider views, the event value decides the state here rather than a theme lookup.
 */
package com.qihoo.haosou.core.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qihoo.haosou._public.c.IntHolder;
import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.core.AttrRes;
import com.qihoo.haosou.resource.IdRes;
import com.qihoo.haosou.resource.LayoutRes;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;

import de.greenrobot.event.EventBusException;

/**
 * Image with an overlay view. The overlay shows when the theme id or the theme event value is
 * nonzero.
 */
public class MaskImageView extends FrameLayout {
	ImageView imageView;
	View maskView;
	/**
	 * Only read in initView; theme events do not update it, so after an event it can disagree with
	 * the mask's visibility.
	 */
	int themeId;
	public MaskImageView(Context context) {
		super(context);
		initView(context);
	}

	public MaskImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public MaskImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	/**
	 * The mask starts from the themeId attribute. If the attribute is unresolved or resolves to 0,
	 * themeId stays 0 and the mask is hidden.
	 */
	private void initView(Context context) {
		inflate(context, LayoutRes.mask_image, this);
		imageView = (ImageView)findViewById(IdRes.mask_image);
		maskView = findViewById(IdRes.mask_image_view);
		Resources.Theme theme = getContext().getTheme();
		TypedValue value = new TypedValue();
		if (theme.resolveAttribute(AttrRes.themeId,value, true)) {
			themeId = value.data;
		}
		if (themeId == 0) {
			maskView.setVisibility(View.GONE);
		}else{
			maskView.setVisibility(View.VISIBLE);
		}
	}

	public ImageView getImageView() {
		return imageView;
	}
	
	public View getMaskImg() {
		return maskView;
	}
	
	@Override
	protected void onAttachedToWindow() {
		// Registration errors are logged and the view still attaches normally.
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
			// Example: an IntHolder with value 2 shows the mask, and one with value 0 hides it.
			if (intHolder.value == 0) {
				if (maskView != null) {
					maskView.setVisibility(View.GONE);
				}
			}else{
				if (maskView != null) {
					maskView.setVisibility(View.VISIBLE);
				}
			}
		}
	};
}
