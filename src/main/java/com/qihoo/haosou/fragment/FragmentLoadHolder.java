package com.qihoo.haosou.fragment;

public class FragmentLoadHolder extends FragmentHolder
{
    final BaseFragment fragment;
    public  FragmentLoadHolder(final BaseFragment fragment)
    {
        super(fragment);
        this.fragment = fragment;
    }
}
