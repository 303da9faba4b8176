/*
 * When a tab row is dismissed in the EnhancedListView, closes the tab at that position through the
 * fragment.
 */
package com.qihoo.haosou.fragment;

import com.qihoo.haosou.view.DismissCallback;
import com.qihoo.haosou.view.DismissResult;
import com.qihoo.haosou.view.EnhancedListView;

/**
 * 标签卡滑动删除监听
 */
class WebviewTabsListener implements DismissCallback
{
    final WebviewTabsFragment fragment;
    
    WebviewTabsListener(WebviewTabsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public DismissResult onDismiss(EnhancedListView listView, int position)
    {
        fragment.closeTab(position);
        // Always returns null and never a DismissResult object.
        return null;
    }
}
