/*
 * Pairs a chosen MenuItem with the fragment it concerns; the fragment also goes to the
 * FragmentHolder superclass.
 */
package com.qihoo.haosou.fragment;

import android.view.MenuItem;

public class MenuItemEvent extends FragmentHolder
{
    final BaseFragment fragment;
    public MenuItem item;
    
    public MenuItemEvent(BaseFragment fragment, MenuItem item)
    {
        super(fragment);
        this.fragment = fragment;
        this.item = item;
    }
}
