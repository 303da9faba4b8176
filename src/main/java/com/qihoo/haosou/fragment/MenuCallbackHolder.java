package com.qihoo.haosou.fragment;

import android.view.Menu;

public class MenuCallbackHolder extends FragmentHolder
{
    final BaseFragment fragment;
    public Menu menu;
    public MenuCallbackHolder(final BaseFragment fragment, final Menu menu)
    {
        super(fragment);
        this.fragment = fragment;
        this.menu = menu;
    }
}
