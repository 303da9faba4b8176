/*
 * Single-method callback whose only argument is the selected tab's index.
 */
package com.qihoo.haosou.view.indicator;

/**
 * TabPageIndicator 选中listener
 */

public interface TabSelectedListener {
    public void onTabSelected(int index);
}
