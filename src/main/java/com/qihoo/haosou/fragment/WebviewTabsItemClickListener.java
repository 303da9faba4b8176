/*
 * Tapping a row in the tab list passes its adapter position to selectAndShow; the row view and the
 * id are not used.
 */
package com.qihoo.haosou.fragment;

import android.view.View;
import android.widget.AdapterView;

class WebviewTabsItemClickListener implements AdapterView.OnItemClickListener
{
    final WebviewTabsFragment fragment;
    
    WebviewTabsItemClickListener(WebviewTabsFragment fragment)
    {
        this.fragment = fragment;
    }
    
    /**
     * 选中当前标签
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        fragment.selectAndShow(position);
    }
}
