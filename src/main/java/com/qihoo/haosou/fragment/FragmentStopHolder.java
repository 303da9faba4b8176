package com.qihoo.haosou.fragment;

public class FragmentStopHolder extends FragmentHolder
{
    final BaseFragment fragment;
    public FragmentStopHolder(final BaseFragment fragment)
    {
        super(fragment);
        this.fragment = fragment;
    }
}
