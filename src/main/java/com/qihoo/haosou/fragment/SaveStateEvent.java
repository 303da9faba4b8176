/*
 * Pairs a Bundle of saved state with the fragment it belongs to; the fragment also goes to
 * FragmentHolder.
 */
package com.qihoo.haosou.fragment;

import android.os.Bundle;

public class SaveStateEvent extends FragmentHolder
{
    final BaseFragment fragment;
    public Bundle state;

    public SaveStateEvent(BaseFragment fragment, Bundle state)
    {
        super(fragment);
        this.fragment = fragment;
        this.state = state;
    }
}
