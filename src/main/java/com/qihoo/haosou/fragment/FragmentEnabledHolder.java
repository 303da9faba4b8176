package com.qihoo.haosou.fragment;

public class FragmentEnabledHolder extends FragmentHolder
{
    final BaseFragment fragment;
    public boolean hidden;
    public FragmentEnabledHolder(final BaseFragment fragment, boolean hidden)
    {
        super(fragment);
        this.fragment = fragment;
        this.hidden = hidden;
    }
}
