/*
 * One click listener shared by the tab screen's buttons, choosing by view id. Both new-tab buttons
 * open a tab, back pops the back stack at once, and delete-all clears every tab; any other id does
 * nothing.
 */
package com.qihoo.haosou.fragment;

import android.view.View;

import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

class WebviewTabsClickListener implements View.OnClickListener
{
    final WebviewTabsFragment fragment;
    
    WebviewTabsClickListener(WebviewTabsFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.img_new_tab:
            case R.id.img_new_tab_big:
                fragment.openNewTab();
                break;
            
            case R.id.btn_back:
                fragment.getActivity().getSupportFragmentManager().popBackStackImmediate();
                break;
            
            case R.id.btn_del_all:
                fragment.clearAllTabs();
                break;
        }
    }
}
