package com.qihoo.haosou.fragment;

public class FragmentViewHolder extends FragmentHolder
{
    final BaseFragment fragment;
    public  FragmentViewHolder(final BaseFragment fragment)
    {
        super(fragment);
        this.fragment = fragment;
    }
}
