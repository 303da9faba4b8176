/*
 * Carries the arguments of a context-menu creation (the menu, the view it was opened on and its
 * extra menu info) together with the target fragment.
 */
package com.qihoo.haosou.fragment;

import android.view.ContextMenu;
import android.view.View;

public class ContextMenuEvent extends FragmentHolder
{
    final BaseFragment fragment;
    public ContextMenu menu;
    public ContextMenu.ContextMenuInfo menuInfo;
    public View view;
    
    /**
     * The arguments come in the order menu, view, menuInfo, which differs from the order of the
     * fields.
     */
    public ContextMenuEvent(BaseFragment fragment, ContextMenu menu, View view,
            ContextMenu.ContextMenuInfo menuInfo)
    {
        super(fragment);
        this.fragment = fragment;
        this.menu = menu;
        this.view = view;
        this.menuInfo = menuInfo;
    }
}
