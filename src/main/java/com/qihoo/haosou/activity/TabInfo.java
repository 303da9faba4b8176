/*
 * Pairs a Fragment class with its tab index for a BaseActivity. The constructor takes a raw Class,
 * so the Fragment bound is not checked.
 */
package com.qihoo.haosou.activity;

import android.support.v4.app.Fragment;

class TabInfo {
    final BaseActivity activity;
    @SuppressWarnings("rawtypes")
	public Class<? extends Fragment> fragmentClass;
    public int index;

    @SuppressWarnings("rawtypes")
	public TabInfo(BaseActivity activity, Class fragmentClass, int index) {
        this.activity = activity;
        this.fragmentClass = fragmentClass;
        this.index = index;
    }
}
