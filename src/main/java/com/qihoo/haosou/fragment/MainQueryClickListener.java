package com.qihoo.haosou.fragment;

import android.view.View;

/**
 * Each instance holds one fixed fragment name and passes it to showFragment on every click.
 */
class MainQueryClickListener implements View.OnClickListener
{
    final MainFragment fragment;
    final String fragmentName;
    
    MainQueryClickListener(MainFragment fragment, String fragmentName)
    {
        this.fragment = fragment;
        this.fragmentName = fragmentName;
    }
    
    @Override
    public void onClick(View v)
    {
        fragment.showFragment(fragmentName);
    }
}
