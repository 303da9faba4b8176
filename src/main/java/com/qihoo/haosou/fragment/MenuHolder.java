package com.qihoo.haosou.fragment;

import android.view.Menu;

public class MenuHolder extends FragmentHolder
{
    final BaseFragment fragment;
    public Menu menu;

    public MenuHolder(final BaseFragment fragment, final Menu menu)
    {
        super(fragment);
        this.fragment = fragment;
        this.menu = menu;
    }
}
