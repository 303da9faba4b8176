/*
 * Reports whether tabs have icons and gives the icon resource ID for a tab index.
 */
package com.qihoo.haosou.view.indicator;

/**
 * 提供Tab item 的图标
 */
public interface TabIconProvider {
    public boolean hasIcons();

    public int getIconResource(int index);
}
