/*
 * For every tab, runs reportTabClick and then moreListener, and calls setCurrentItem for every tab
 * except 3, leaving the selection unchanged for that tab.
 */
package com.qihoo.haosou.view.indicator;

import android.view.View;

class TabClickListener implements View.OnClickListener {
	final FragmentTabPageIndicator indicator;

	TabClickListener(FragmentTabPageIndicator indicator) {
		this.indicator = indicator;
	}

	@Override
	public void onClick(View view) {
		final int tabIndex = ((TabItemView) view).getIndex();
		indicator.reportTabClick(tabIndex);
		indicator.moreListener.onTabSelected(tabIndex);
		if (tabIndex != 3) {
			indicator.setCurrentItem(tabIndex);
		}
	}
}
