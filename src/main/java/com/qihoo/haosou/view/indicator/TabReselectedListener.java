/*
 * Callback given the index when the already-current tab is clicked again.
 */
package com.qihoo.haosou.view.indicator;

/**
 * 再次点击当前Tab,引发一系列的动作
 */
public interface TabReselectedListener
{
    public void onTabReselected(int index);
}
