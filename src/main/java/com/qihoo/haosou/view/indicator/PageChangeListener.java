/*
 * Marker interface that adds nothing to ViewPager's page change callbacks.
 */
package com.qihoo.haosou.view.indicator;

import android.support.v4.view.ViewPager;

public interface PageChangeListener extends ViewPager.OnPageChangeListener {
}
