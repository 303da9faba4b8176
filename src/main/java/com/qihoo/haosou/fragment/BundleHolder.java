package com.qihoo.haosou.fragment;

import android.os.Bundle;

public class BundleHolder extends FragmentHolder
{
    final BaseFragment fragment;
    public Bundle bundle;
    public BundleHolder(final BaseFragment fragment, Bundle bundle)
    {
        super(fragment);
        this.fragment = fragment;
        this.bundle = bundle;
    }
}
