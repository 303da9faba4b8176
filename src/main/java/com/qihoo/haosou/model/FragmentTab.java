/*
 * Pairs a name with a Fragment, but exposes only the name, through getName.
 */
package com.qihoo.haosou.model;

import android.support.v4.app.Fragment;

public class FragmentTab {
    private String name;
    private Fragment fragment;

    public FragmentTab(String name, Fragment fragment) {
        this.name = name;
        this.fragment = fragment;
    }

    public String getName() {
        return name;
    }
}
