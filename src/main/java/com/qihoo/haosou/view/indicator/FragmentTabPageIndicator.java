/*
 * Builds one tab view per title into a LinearLayout held by this horizontal scroll view, and keeps
 * one of them selected. TabClickListener handles every tab click: it records the click with
 * reportTabClick, passes it to moreListener, then calls setCurrentItem, which posts a scroll to
 * the chosen tab. The badge on tab 2 is shared state. The download and push receivers, StateFlag
 * events and updateBadge all set its visibility and the third_order_has_come flag. The event bus
 * and both receivers are registered on attach and released on detach.
 */
package com.qihoo.haosou.view.indicator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.qihoo.haosou.QihooApplication;
import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou._public.funccount.UrlCount;
import com.qihoo.haosou._public.funccount.UrlCount.FunctionCount;
import com.qihoo.haosou.core.net.FloatPrefs;
import com.qihoo.haosou.download.DownloadManager;
import com.qihoo.haosou.model.StateFlag;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

/**
 * Bottom bar with four fixed tabs. Tab 2 carries a badge driven by new downloads and push
 * messages.
 */
public class FragmentTabPageIndicator extends HorizontalScrollView {

	private static final CharSequence EMPTY_TITLE = "";

	/**
	 * Position matters here. initTabs reads tabIcons at each title index, addTab puts the badge on
	 * index 2, and index 3 is never stored as currentIndex.
	 */
	private static final String[] tabTitles = { "好搜", "周边", "我", "更多" };

	private static final int[] tabIcons = { R.drawable.tab_fragment_obsatec_selector,
			R.drawable.tab_fragment_around_selector, R.drawable.tab_fragment_me_selector,
			R.drawable.tab_fragment_more_selector };

	/**
	 * Starts at 0, so the constructor's initTabs selects tab 0.
	 */
	private int currentIndex;

	private TabReselectedListener reselectedListener;

	/**
	 * Recomputed on each measure. For example, an exact or at-most width of 1080 with four tabs
	 * gives 270; an unspecified width, or a single tab, gives -1.
	 */
	int measuredTabWidth;

	private final LinearLayout tabContainer;

	public void setOnTabMoreClickListener(TabSelectedListener moreListener) {
		this.moreListener = moreListener;
	}

	/**
	 * TabClickListener calls this on every tab click without a null check, so it has to be set
	 * before the first click.
	 */
	TabSelectedListener moreListener;

	/**
	 * Field initializers run before the constructor body, so this listener already exists when
	 * initTabs attaches it to each tab.
	 */
	private final OnClickListener tabClickListener = new TabClickListener(this);

	public FragmentTabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);

		setHorizontalScrollBarEnabled(false);
		tabContainer = new LinearLayout(context);
		addView(tabContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		initTabs();
	}

	/**
	 * Position 1, and any position outside 0 to 3, records nothing.
	 */
	protected void reportTabClick(int position) {
		if (position == 0) {
			UrlCount.functionCount(FunctionCount.TabObsatec);
		} else if (position == 1) {

		} else if (position == 2) {
			UrlCount.functionCount(FunctionCount.TabMe);
		} else if (position == 3) {
			UrlCount.functionCount(FunctionCount.TabMore);
		}
	}

	public void setOnTabReselectedListener(TabReselectedListener listener) {
		reselectedListener = listener;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int widthMeasureMode = MeasureSpec.getMode(widthMeasureSpec);
		boolean zeroWidth = widthMeasureMode == MeasureSpec.EXACTLY;

		final int childTabCount = tabContainer.getChildCount();
		if (childTabCount > 1 && (widthMeasureMode == MeasureSpec.EXACTLY || widthMeasureMode == MeasureSpec.AT_MOST)) {
			measuredTabWidth = MeasureSpec.getSize(widthMeasureSpec) / childTabCount;
		} else {
			measuredTabWidth = -1;
		}

		final int oldWidth = getMeasuredWidth();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int newWidth = getMeasuredWidth();

	}

	/**
	 * Kept in a field so a newer selection can cancel a pending scroll, and so attaching can post
	 * it again.
	 */
	Runnable scrollRunnable;

	private void scrollToTab(int index) {

		final View centerView = tabContainer.getChildAt(index);

		// Removing the previous runnable first means only the latest selection's scroll runs.
		if (scrollRunnable != null) {
			removeCallbacks(scrollRunnable);
		}
		scrollRunnable = new ScrollToTabRunnable(this, centerView);
		post(scrollRunnable);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		QEventBus.getEventBus().register(this);
		if (scrollRunnable != null) {
			post(scrollRunnable);
		}
		// Each receiver is created once and reused across attach cycles, and each attach registers
		// it again for its broadcast action.
		if (downloadReceiver == null) {
			initDownloadReceiver();
		}
		if (downloadReceiver != null && getContext() != null) {
			getContext().registerReceiver(downloadReceiver, new IntentFilter("brocast_download"));
		}
		if (pushReceiver == null) {
			initPushReceiver();
		}
		if (pushReceiver != null && getContext() != null) {
			getContext().registerReceiver(pushReceiver,
					new IntentFilter("brocast_pushmsg_receive"));
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		QEventBus.getEventBus().unregister(this);
		if (scrollRunnable != null) {
			removeCallbacks(scrollRunnable);
		}
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not currently
		// registered; here the exception is logged instead of propagating.
		try {
			getContext().unregisterReceiver(downloadReceiver);
			getContext().unregisterReceiver(pushReceiver);
		} catch (IllegalArgumentException e) {
			LogUtil2.logException(e);
		}
	}

	private void addTab(int index, CharSequence text, int iconResId) {
		final TabItemView tabItemView = new TabItemView(this, getContext());
		tabItemView.index = index;
		tabItemView.setOnClickListener(tabClickListener);
		tabItemView.setTitle(text);
		// badgeTab always refers to tab 2, the badge holder, not the current selection. Its
		// badge is restored from the third_order_has_come flag.
		if (index == 2) {
			badgeTab = tabItemView;
			boolean hasComeNewMsg = Boolean.valueOf(FloatPrefs.getBoolean(QihooApplication.getInstance(),
					"third_order_has_come", false));
			if (hasComeNewMsg) {
				badgeTab.messageIcon.setVisibility(View.VISIBLE);
			} else {
				badgeTab.messageIcon.setVisibility(View.GONE);
			}
		}

		// A non-positive resource id leaves the tab without an icon.
		if (iconResId > 0) {
			tabItemView.setIconResource(iconResId);
		}

		tabContainer.addView(tabItemView);
	}

	TabItemView badgeTab;

	private void initTabs() {

		// Clearing first keeps a repeat call from adding a second set of tabs.
		tabContainer.removeAllViews();

		for (int i = 0; i < tabTitles.length; i++) {
			addTab(i, tabTitles[i], tabIcons[i]);
		}

		setCurrentItem(currentIndex);
		requestLayout();

		// Clears the badge only when there are no new downloads and no msginfo_icon flag.
		updateBadge(false);
	}

	public void setCurrentItem(int index) {
		// Tab 3 can be shown as selected while currentIndex keeps the previous tab. After
		// setCurrentItem(1) and then setCurrentItem(3), currentIndex is still 1.
		if (index != 3) {
			currentIndex = index;
		}

		// Expects one child per title. An index outside 0 to 3 is still stored, but it leaves
		// every tab unselected and posts no scroll.
		for (int i = 0; i < tabTitles.length; i++) {
			View child = tabContainer.getChildAt(i);
			final boolean selected = i == index;
			child.setSelected(selected);
			if (selected) {
				scrollToTab(index);

			}
		}
	}

	/**
	 * Delivered through QEventBus while attached. The flag's value goes to updateBadge.
	 */
	public void onEventMainThread(final StateFlag flag) {

		// If enabled is true, the badge is hidden unconditionally. If false, it is hidden only
		// when updateBadge's other conditions hold. This path never shows the badge.
		if (flag != null) {
			LogUtil2.log("yyy", "-----------onOrdernew");
			updateBadge(flag.enabled);
		}
	}

	@SuppressWarnings("deprecation")
	private void updateBadge(boolean forceHide) {
		// hide the badge when forced, or when there is neither a download nor a new message
		if (badgeTab != null && (forceHide || !DownloadManager.getInstance().hasNewDownloads()
				&& !Boolean.valueOf(getContext().getSharedPreferences("urlconfig_name", Context.MODE_MULTI_PROCESS)
						.getBoolean("msginfo_icon", false)))) {
			badgeTab.messageIcon.setVisibility(View.GONE);
			FloatPrefs.putBoolean(QihooApplication.getInstance(), "third_order_has_come", false);
		}
	}

	@SuppressWarnings("deprecation")
	private void initDownloadReceiver() {
		downloadReceiver = new DownloadReceiver(this);
	}

	private BroadcastReceiver downloadReceiver;

	private BroadcastReceiver pushReceiver;

	private void initPushReceiver() {
		pushReceiver = new PushMsgReceiver(this);
	}
}
