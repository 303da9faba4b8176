package com.qihoo.haosou.fragment;

public class FragmentEnabledHolder extends FragmentHolder
{
    final BaseFragment fragment;
    public boolean enabled;
    public FragmentEnabledHolder(final BaseFragment fragment, boolean enabled)
    {
        super(fragment);
        this.fragment = fragment;
        this.enabled = enabled;
    }
}
