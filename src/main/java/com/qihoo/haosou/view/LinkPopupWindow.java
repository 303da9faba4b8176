/*
 * Builds a small popup from the popup_open_link layout. Its one button gets a
 * LinkPopupClickListener, which opens the given URL in a new tab and closes this popup. The window
 * wraps its content, uses the dark system background, takes focus and accepts touches outside
 * itself.
 */
package com.qihoo.haosou.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.qihoo.haosou.core.view.PopupWindow;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

public class LinkPopupWindow extends PopupWindow {

	public LinkPopupWindow(Context context, String url) {
		super(context);
		View view = LayoutInflater.from(context).inflate(R.layout.popup_open_link, null);
		setContentView(view);
		TextView btnSetTop = ((TextView)view.findViewById(R.id.popup_btn_settop));
		btnSetTop.setOnClickListener(new LinkPopupClickListener(this, url, context));
		
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.background_dark)));
		setFocusable(true);
		setOutsideTouchable(true);
		// Fades the content from transparent to opaque over 300 ms. clearAnimation first drops any
		// animation already attached to the inflated view.
		Animation alphaAnimation = new AlphaAnimation(0f, 1f);
		alphaAnimation.setDuration(300);
		view.clearAnimation();
		view.startAnimation(alphaAnimation);
	}

}
