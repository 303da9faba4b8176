/*
 * Shows the search bar in result mode: a title holding the page text, plus voice, refresh, cancel
 * and logo images, styled by theme or by a TypedArray. While attached to a window it is registered
 * on QEventBus and reacts to web view progress, holder, URL and title events. Progress above 99,
 * holder events and URL events each run the next performance test when PerformanceTestController
 * is registered. Registration is tied to attach and detach.
 */
package com.qihoo.haosou.view.searchview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.haosou.PerformanceTestController;
import com.qihoo.haosou.QihooApplication;
import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.model.WebViewHolder;
import com.qihoo.haosou.model.WebViewProgress;
import com.qihoo.haosou.model.WebViewTitle;
import com.qihoo.haosou.model.WebViewUrl;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

public class BrowserSearchViewResult extends RelativeLayout {
	private RelativeLayout background;
	private TextView titleView;
	private ImageView voiceButton;
	private ImageView refreshButton;
	private ImageView logoView;
	View.OnClickListener voiceClickListener;
	public ImageView getCancelButton() {
		return cancelButton;
	}

	/**
	 * Replaces only the stored reference; the inflated cancel image stays in the layout, and
	 * hideCancelButton then acts on the replacement.
	 */
	public void setCancelButton(ImageView cancelButton) {
		this.cancelButton = cancelButton;
	}
	private ImageView cancelButton;

	public BrowserSearchViewResult(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
		
	}

	public BrowserSearchViewResult(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public BrowserSearchViewResult(Context context) {
		super(context);
		initViews(context);
	}

	private void initViews(Context context) {
		inflate(context, R.layout.browser_search_view_result, this);
		// In a layout-editor preview only the layout is inflated, with no lookups, theming or
		// listeners.
		if (isInEditMode()){
			return;
		}
		background = (RelativeLayout)findViewById(R.id.search_view_edit_bg);
		titleView = (TextView) findViewById(R.id.search_view_title);
		voiceButton = (ImageView) findViewById(R.id.search_voice_btn);
		// The voice button starts hidden; nothing else here shows it again.
		voiceButton.setVisibility(View.GONE);
		refreshButton = (ImageView) findViewById(R.id.search_refresh_btn);
		cancelButton = (ImageView) findViewById(R.id.search_cancel_btn);
		logoView = (ImageView) findViewById(R.id.search_view_logo);
		applyTheme();
		voiceButton.setOnClickListener(new ResultVoiceClickListener(this));
		refreshButton.setOnClickListener(new ResultRefreshClickListener(this));
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Paired with unregister on detach, so a view that is detached and attached again
		// subscribes again.
		QEventBus.getEventBus().register(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		QEventBus.getEventBus().unregister(this);
		super.onDetachedFromWindow();
	}

	public void setVoickButtonOnClickListener(OnClickListener onClickListener) {
		voiceClickListener = onClickListener;
	}

	public void setText(String text) {
		titleView.setText(text);
	}

	/**
	 * Never returns null: a null title and an empty one both become the empty string.
	 */
	public String getText() {
		CharSequence editable = titleView.getText();
		if (editable == null || editable.length() <= 0) {
			return "";
		} else {
			return editable.toString();
		}
	}
	
	public TextView getTitleView(){
		return titleView;
	}

	public void setRefrshView(boolean isRefresh){
	}
	public void setHint(int hint) {
		titleView.setHint(hint);
	}

	public void setHint(String hint) {
		titleView.setHint(hint);
	}
	
	public void onEventMainThread(WebViewProgress newProgress) {
			// Null events are ignored, and only progress of 100 or more counts; for example 99
			// does nothing.
			if(newProgress != null && newProgress.progress > 99){
				setRefrshView(true);
				if(PerformanceTestController.getInstance().isRegistered())
					PerformanceTestController.getInstance().runNextTest();
			}
	}
	
	public void onEventMainThread(WebViewHolder webViewHolder) {
		setRefrshView(true);
		if(PerformanceTestController.getInstance().isRegistered())
			PerformanceTestController.getInstance().runNextTest();
	}
	
	public void onEventMainThread(WebViewUrl webViewUrl) {
		setRefrshView(true);
		if(PerformanceTestController.getInstance().isRegistered())
			PerformanceTestController.getInstance().runNextTest();
	}
	
	/**
	 * Title events reach setRefrshView but never start a performance test.
	 */
	public void onEventMainThread(WebViewTitle webViewTitle) {
		setRefrshView(false);
	}
	
	/**
	 * Uses the same attribute indices as the edit bar, so one style array can dress both; absent
	 * values fall back to 0.
	 */
	public void applyStyle(int mDefStyle, TypedArray ta) {
		if (background != null) {
			background.setBackgroundResource(ta.getResourceId(36, 0));
		}
		if (titleView != null) {
			titleView.setTextColor(ta.getColor(1, 0));
			titleView.setHintTextColor(ta.getColor(8, 0));
		}
		if (voiceButton != null) {
			voiceButton.setBackgroundResource(ta.getResourceId(13, 0));
		}
		if (refreshButton != null) {
			refreshButton.setBackgroundResource(ta.getResourceId(13, 0));
		}
		if (logoView != null) {
			logoView.setBackgroundResource(ta.getResourceId(13, 0));
		}
		
		setBackgroundResource(ta.getResourceId(35, 0));
	}

	/**
	 * A state of 0 gives the outer view the search_box drawable; any other value gives a solid
	 * night colour. The inner background does not change.
	 */
	public void applyTheme() {
		Resources r = QihooApplication.getInstance().getResources();
		int state = QihooApplication.getInstance().getState();
		if (state == 0) {
			setBackgroundResource(R.drawable.search_box);
			background.setBackgroundResource(R.drawable.search_view_bg);
		} else {
			setBackgroundColor(r.getColor(R.color.card_menu_bg_night));
			background.setBackgroundResource(R.drawable.search_view_bg);
		}
	}

	/**
	 * Acts on whichever view the cancelButton field holds now, so it follows setCancelButton.
	 */
	public void hideCancelButton() {
		cancelButton.setVisibility(View.GONE);
	}
}
