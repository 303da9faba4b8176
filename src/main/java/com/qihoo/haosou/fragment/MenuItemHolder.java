package com.qihoo.haosou.fragment;

import android.view.MenuItem;

public class MenuItemHolder extends FragmentHolder
{
    final BaseFragment fragment;
    public MenuItem item;
    public MenuItemHolder(final BaseFragment fragment, MenuItem item)
    {
        super(fragment);
        this.fragment = fragment;
        this.item = item;
    }
}
