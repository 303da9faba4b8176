/*
 * Handles a click on a TabView. It switches the indicator's ViewPager to that tab's index, then
 * notifies the click listener if one is set, and the reselect listener only when the tapped tab
 * was already the current page.
 */
package com.qihoo.haosou.view.indicator;

import android.view.View;

/**
 * Listens to click events on the tab elements and triggers respective
 * based on the operation.
 */
class TabClickListener2 implements View.OnClickListener {
    final TabPageIndicator indicator;

    TabClickListener2(TabPageIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onClick(View v) {
        TabView tabView = (TabView)v;
        // Read before setCurrentItem, so that a reselect can be detected afterwards.
        int currentIndex = indicator.viewPager.getCurrentItem();
        int newIndex = tabView.getIndex();
        indicator.viewPager.setCurrentItem(newIndex);
        if (indicator.tabClickedListener != null) {
            indicator.tabClickedListener.onTabClicked(newIndex);
        }

        if (currentIndex == newIndex && indicator.tabReselectedListener != null) {
            indicator.tabReselectedListener.onTabReselected(newIndex);
        }
    }
}
