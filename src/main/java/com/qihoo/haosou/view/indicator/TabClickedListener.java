/*
 * Callback given the index of a clicked tab, invoked after the page switch.
 */
package com.qihoo.haosou.view.indicator;

/**
 * 点击Tab,引发一系列的动作
 */
public interface TabClickedListener
{
    public void onTabClicked(int index);
}
