/*
 * Result-mode search bar for plugin pages. It inflates its own layout, hides the voice button, and
 * picks outer and inner backgrounds from QihooApplication state. Clicks on the voice image and on
 * the title go to helper listeners, each handed this view. The voice click listener field is set
 * through setVoickButtonOnClickListener.
 */
package com.qihoo.haosou.view.searchview;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.haosou.QihooApplication;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

public class PluginSearchViewResult extends RelativeLayout {
	private RelativeLayout background;
	private TextView titleView;
	private ImageView voiceButton;
	private ImageView logoView;
	View.OnClickListener voiceClickListener;

	public PluginSearchViewResult(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
		
	}

	public PluginSearchViewResult(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		inflate(context, R.layout.plugin_search_view_result, this);
		// In a layout-editor preview only the layout is inflated, with no lookups, theming or
		// listeners.
		if (isInEditMode()){
			return;
		}
		background = (RelativeLayout)findViewById(R.id.search_view_edit_bg);
		titleView = (TextView) findViewById(R.id.search_view_title);
		voiceButton = (ImageView) findViewById(R.id.search_voice_btn);
		voiceButton.setVisibility(View.GONE);
		logoView = (ImageView) findViewById(R.id.search_view_logo);
		applyTheme();
		voiceButton.setOnClickListener(new PluginVoiceClickListener(this));
		titleView.setOnClickListener(new PluginWebPageClickListener(this));
		
	}

	/**
	 * Does nothing beyond the superclass; this bar makes no event bus registration.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	public void setVoickButtonOnClickListener(OnClickListener onClickListener) {
		voiceClickListener = onClickListener;
	}

	/**
	 * A state of 0 uses search_box outside and search_inner_box inside. Any other value uses a
	 * solid night colour outside and search_box_night inside, so unlike the other bars the inner
	 * background changes too.
	 */
	public void applyTheme() {
		Resources r = QihooApplication.getInstance().getResources();
		int state = QihooApplication.getInstance().getState();
		if (state == 0) {
			setBackgroundResource(R.drawable.search_box);
			background.setBackgroundResource(R.drawable.search_inner_box);
		} else {
			setBackgroundColor(r.getColor(R.color.card_menu_bg_night));
			background.setBackgroundResource(R.drawable.search_box_night);
		}
	}
}
