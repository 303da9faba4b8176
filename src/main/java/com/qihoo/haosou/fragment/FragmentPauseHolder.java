package com.qihoo.haosou.fragment;

public class FragmentPauseHolder extends FragmentHolder
{
    final BaseFragment fragment;
    public FragmentPauseHolder(final BaseFragment fragment)
    {
        super(fragment);
        this.fragment = fragment;
    }
}
