package com.qihoo.haosou.fragment;

public class FragmentResumeHolder extends FragmentHolder
{
    final BaseFragment fragment;
    public FragmentResumeHolder(final BaseFragment fragment)
    {
        super(fragment);
        this.fragment = fragment;
    }
}
