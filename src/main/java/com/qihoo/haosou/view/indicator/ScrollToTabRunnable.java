package com.qihoo.haosou.view.indicator;

import android.view.View;

class ScrollToTabRunnable implements Runnable {
    final TabPageIndicator indicator;
    final View tabView;

    ScrollToTabRunnable(TabPageIndicator indicator, View tabView) {
        this.indicator = indicator;
        this.tabView = tabView;
    }

    @Override
    public void run() {
        // Example: left 300 and width 120 scroll to 240.
        final int scrollPos = tabView.getLeft() - (tabView.getWidth() / 2);
        indicator.smoothScrollTo(scrollPos, 0);
        // A null field means no scroll is pending.
        indicator.scrollRunnable = null;
    }
}
