/*
 * Hides the floating search keyboard as soon as the user starts dragging the list.
 */
package com.qihoo.haosou.fragment;

import android.widget.AbsListView;

class SearchFloatScrollListener implements AbsListView.OnScrollListener
{
    final SearchFloatFragment fragment;
    
    SearchFloatScrollListener(SearchFloatFragment fragment)
    {
        this.fragment = fragment;
    }
    
    /**
     * Changes in scroll position are ignored; only changes in scroll state matter.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount)
    {
    }
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // Only the start of a finger-driven scroll closes the keyboard; fling and idle states
        // leave it as it is.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            fragment.toggleKeyboard(view, false);
        }
    }
}
