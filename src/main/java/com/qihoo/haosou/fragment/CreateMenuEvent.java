/*
 * Carries the Menu and MenuInflater of an options-menu creation together with the target fragment.
 * The constructor takes the menu first and the inflater second.
 */
package com.qihoo.haosou.fragment;

import android.view.Menu;
import android.view.MenuInflater;

public class CreateMenuEvent extends FragmentHolder
{
    final BaseFragment fragment;
    public MenuInflater inflater;
    public Menu menu;
    
    public CreateMenuEvent(BaseFragment fragment, Menu menu, MenuInflater inflater)
    {
        super(fragment);
        this.fragment = fragment;
        this.menu = menu;
        this.inflater = inflater;
    }
}
