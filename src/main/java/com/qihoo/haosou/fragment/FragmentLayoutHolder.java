package com.qihoo.haosou.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public class FragmentLayoutHolder extends FragmentHolder
{
    final BaseFragment fragment;
    public LayoutInflater inflater;
    public Bundle savedState;
    public FragmentLayoutHolder(final BaseFragment fragment, LayoutInflater inflater, final ViewGroup container, Bundle savedState)
    {
        super(fragment);
        this.fragment = fragment;
        this.inflater = inflater;
        this.inflater = inflater;
        this.savedState = savedState;
    }
}
