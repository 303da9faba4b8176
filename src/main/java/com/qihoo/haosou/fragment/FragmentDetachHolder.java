package com.qihoo.haosou.fragment;

public class FragmentDetachHolder extends FragmentHolder
{
    final BaseFragment fragment;
    public FragmentDetachHolder(final BaseFragment fragment)
    {
        super(fragment);
        this.fragment = fragment;
    }
}
