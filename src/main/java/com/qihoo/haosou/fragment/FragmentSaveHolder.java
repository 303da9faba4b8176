package com.qihoo.haosou.fragment;

public class FragmentSaveHolder extends FragmentHolder
{
    final BaseFragment fragment;
    public  FragmentSaveHolder(final BaseFragment fragment)
    {
        super(fragment);
        this.fragment = fragment;
    }
}
