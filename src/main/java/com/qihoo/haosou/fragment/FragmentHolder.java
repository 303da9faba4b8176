/*
 * Pairs a BaseFragment with a tag and a support Fragment that callers assign directly.
 */
package com.qihoo.haosou.fragment;

import android.support.v4.app.Fragment;

public class FragmentHolder {
    final BaseFragment baseFragment;
    public String tag;

    public Fragment supportFragment;

    public FragmentHolder(final BaseFragment baseFragment) {
        this.baseFragment = baseFragment;
    }
}
