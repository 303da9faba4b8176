package com.qihoo.haosou.view.indicator;

import android.view.View;
import android.widget.HorizontalScrollView;

class ScrollToTabRunnable implements Runnable {
    final HorizontalScrollView indicator;
    final View tabView;

    ScrollToTabRunnable(HorizontalScrollView indicator, View tabView) {
        this.indicator = indicator;
        this.tabView = tabView;
    }

    @Override
    public void run() {
        // Example: left 300 and width 120 scroll to 240.
        final int scrollPos = tabView.getLeft() - (tabView.getWidth() / 2);
        indicator.smoothScrollTo(scrollPos, 0);
        // A null field means no scroll is pending. FragmentTabPageIndicator keeps its last one,
        // which only scrolls to the same tab again when re-posted.
        if (indicator instanceof TabPageIndicator) {
            ((TabPageIndicator) indicator).scrollRunnable = null;
        }
    }
}
