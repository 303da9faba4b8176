package com.qihoo.haosou.fragment;

public class FragmentStartHolder extends FragmentHolder
{
    final BaseFragment fragment;
    public FragmentStartHolder(final BaseFragment fragment)
    {
        super(fragment);
        this.fragment = fragment;
    }
}
