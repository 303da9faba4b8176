/*
 * Bottom navigation bar of six image buttons; each click becomes a bus event plus a usage count
 * for that action. While attached to a window the view is registered on QEventBus, and tab, URL
 * and webview-holder events all trigger refreshState. refreshState shows the open-tab count and
 * syncs the back and forward state with WebviewManager's current instance. Backgrounds first come
 * from theme attributes at construction, and applyTheme can later replace images and backgrounds
 * from a TypedArray.
 */
package com.qihoo.haosou.view.navgation;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou._public.funccount.UrlCount;
import com.qihoo.haosou.event.BackPressedEvent;
import com.qihoo.haosou.event.ExitBrowserEvent;
import com.qihoo.haosou.event.ForwardPressedEvent;
import com.qihoo.haosou.event.ToggleWebMenuEvent;
import com.qihoo.haosou.event.PanelButtonEvent;
import com.qihoo.haosou.model.HomeClickedEvent;
import com.qihoo.haosou.model.TabsChanged;
import com.qihoo.haosou.model.WebViewUrl;
import com.qihoo.haosou.model.WebviewHolder;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.view.ImageTextview;
import com.qihoo.haosou.view.searchview.WebviewInstance;
import com.qihoo.haosou.view.searchview.WebviewManager;

public class MenuBar extends LinearLayout implements View.OnClickListener {
	
	private ImageView backButton;
	private ImageView closeButton;
	private ImageView nextButton;
	private ImageView homeButton;
	private ImageTextview tabsButton;
	private ImageView moreButton;

	public MenuBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MenuBar(Context context) {
		super(context);
		init(context);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registration lasts only from attach to detach, so a detached bar receives no events and
		// does not refresh.
		QEventBus.getEventBus().register(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		QEventBus.getEventBus().unregister(this);
		super.onDetachedFromWindow();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nav_home:
			QEventBus.getEventBus().post(new ExitBrowserEvent());
			UrlCount.functionCount(UrlCount.FunctionCount.MenubarHome);
			QEventBus.getEventBus().post(new HomeClickedEvent());
			break;
		// Back and close share one action and both post BackPressedEvent; setBackOrCloseVisible
		// keeps only one of the two visible.
		case R.id.nav_pre:
		case R.id.nav_close:
			QEventBus.getEventBus().post(new BackPressedEvent());
			UrlCount.functionCount(UrlCount.FunctionCount.MenubarBack);
			break;
		case R.id.nav_next:
			QEventBus.getEventBus().post(new ForwardPressedEvent());
			UrlCount.functionCount(UrlCount.FunctionCount.MenubarNext);
			break;
		case R.id.tabs_img:
			UrlCount.functionCount(UrlCount.FunctionCount.Labels);
			QEventBus.getEventBus().post(new PanelButtonEvent());
			break;

		case R.id.nav_more:
			QEventBus.getEventBus().post(new ToggleWebMenuEvent());
			// Each toggle puts the more button back on its fixed normal image.
			moreButton.setImageResource(R.drawable.menubar_more_n);
			UrlCount.functionCount(UrlCount.FunctionCount.MenubarMore);
			break;
		default:
			break;
		}
	}
	
	public void setTabsNum(int num){
		tabsButton.setText(num);
	}

	private void init(Context context) {
		setOrientation(HORIZONTAL);
		inflate(context, R.layout.menu_bar, this);
		// In a layout editor preview the views are not looked up, so every button field stays null
		// there.
		if (!isInEditMode()) {
			homeButton = (ImageView) findViewById(R.id.nav_home);
			nextButton = (ImageView) findViewById(R.id.nav_next);
			moreButton = (ImageView) findViewById(R.id.nav_more);
			backButton = (ImageView) findViewById(R.id.nav_pre);
			tabsButton = (ImageTextview) findViewById(R.id.tabs_img);
			closeButton = (ImageView) findViewById(R.id.nav_close);
			homeButton.setOnClickListener(this);
			nextButton.setOnClickListener(this);
			backButton.setOnClickListener(this);
			moreButton.setOnClickListener(this);
			tabsButton.setOnClickListener(this);
			closeButton.setOnClickListener(this);

			moreButton.setImageResource(R.drawable.menubar_more_n);
			applyThemeSelectors();
		}
	}

	/**
	 * Reads the tab count and navigation state from WebviewManager. With no current instance only
	 * the count changes; back/close visibility and the enabled states keep their previous values.
	 */
	public void refreshState(){
		setTabsNum(WebviewManager.getInstance().getInstances().size());
		updateButtons();
		WebviewInstance current = WebviewManager.getInstance().getCurrent();
		if (nextButton != null && current != null) {
			nextButton.setEnabled(current.canGoForward());
		}
		if (backButton != null && current != null) {
			backButton.setEnabled(current.canGoBack());
		}
	}
	
	public void setNavNextEnable(boolean enable) {
		nextButton.setEnabled(enable);
	}

	/**
	 * Any tab change re-reads the tab count and the back/forward state.
	 */
	public void onEventMainThread(TabsChanged event) {
		refreshState();
	}

	/**
	 * Each resource ID is looked up by fixed position in the TypedArray, giving 0 when an entry is
	 * missing.
	 */
	public void applyTheme(int index, TypedArray a) {
		setBackgroundResource(a.getResourceId(42, 0));
		backButton.setImageResource(a.getResourceId(45, 0));
		closeButton.setImageResource(a.getResourceId(52, 0));
		nextButton.setImageResource(a.getResourceId(46, 0));
		homeButton.setImageResource(a.getResourceId(47, 0));
		moreButton.setImageResource(a.getResourceId(49, 0));
		tabsButton.setImageResource(a.getResourceId(48, 0));
	   
		backButton.setBackgroundResource(a.getResourceId(43, 0));
		closeButton.setBackgroundResource(a.getResourceId(43, 0));
		nextButton.setBackgroundResource(a.getResourceId(43, 0));
		nextButton.setImageResource(a.getResourceId(46, 0));
		homeButton.setBackgroundResource(a.getResourceId(43, 0));
		moreButton.setBackgroundResource(a.getResourceId(43, 0));
		tabsButton.setBackgroundResource(a.getResourceId(43, 0));
	}
	
	/**
	 * A theme attribute that fails to resolve leaves the matching background untouched; resColor
	 * is reused for both lookups.
	 */
	private void applyThemeSelectors(){
		Resources.Theme theme = getContext().getTheme();
		TypedValue resColor = new TypedValue();
		if (theme.resolveAttribute(R.attr.menuBarBg, resColor, true)) {
			// the backgroud
			setBackgroundResource(resColor.resourceId);
		}
		if (theme.resolveAttribute(R.attr.menuBarSelector, resColor, true)) {
			// the button backgrounds
			backButton.setBackgroundResource(resColor.resourceId);
			closeButton.setBackgroundResource(resColor.resourceId);
			nextButton.setBackgroundResource(resColor.resourceId);
			homeButton.setBackgroundResource(resColor.resourceId);
			moreButton.setBackgroundResource(resColor.resourceId);
			tabsButton.setBackgroundResource(resColor.resourceId);
		}
	}

	/**
	 * A URL change can change back and forward availability, so the whole state is refreshed.
	 */
	public void onEventMainThread(WebViewUrl event) {
		refreshState();
	}

	public void onEventMainThread(WebviewHolder event) {
		refreshState();
	}

	/**
	 * The back button shows when the current page can go back, or when it cannot but its back
	 * target equals the home UUID; otherwise the close button shows.
	 */
	private void updateButtons() {
		WebviewInstance current = WebviewManager.getInstance().getCurrent();
		if (current != null) {
			if (current.canGoBack()) {
				setBackOrCloseVisible(true);
			} else {
				// 无法后退时, 若返回目标是首页仍显示后退按钮
				if (WebviewInstance.getHomeUuid().equals(current.getBackTo())) {
					setBackOrCloseVisible(true);
				} else {
					setBackOrCloseVisible(false);
				}
			}
		}
	}

	/**
	 * Keeps exactly one of back and close visible; the hidden one is GONE, so it takes no space.
	 */
	private void setBackOrCloseVisible(boolean flag) {
		closeButton.setVisibility(flag ? GONE : VISIBLE);
		backButton.setVisibility(flag ? VISIBLE : GONE);
	}
}
