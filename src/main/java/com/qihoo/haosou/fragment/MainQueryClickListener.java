package com.qihoo.haosou.fragment;

import android.view.View;

/**
 * Each instance holds one fixed query and passes it to showFragment on every click.
 */
class MainQueryClickListener implements View.OnClickListener
{
    final MainFragment fragment;
    final String query;
    
    MainQueryClickListener(MainFragment fragment, String query)
    {
        this.fragment = fragment;
        this.query = query;
    }
    
    @Override
    public void onClick(View v)
    {
        fragment.showFragment(query);
    }
}
