/*
 * Close button of one tab row. The position is fixed when the row is bound, and a click deletes
 * the entry at that position from the fragment's tabList.
 */
package com.qihoo.haosou.fragment;

import android.view.View;

class TabCloseClickListener implements View.OnClickListener
{
    final WebviewTabsAdapter adapter;
    final int position;
    
    TabCloseClickListener(WebviewTabsAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public void onClick(View v)
    {
        adapter.fragment.tabList.delete(position);
    }
}
