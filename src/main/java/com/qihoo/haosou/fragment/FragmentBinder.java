package com.qihoo.haosou.fragment;

public class FragmentBinder extends FragmentHolder
{
    final BaseFragment fragment;
    public FragmentBinder(final BaseFragment fragment)
    {
        super(fragment);
        this.fragment = fragment;
    }
}
