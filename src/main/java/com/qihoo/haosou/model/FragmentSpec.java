/*
 * Records a Fragment subclass, not an instance, together with a keepAlive flag, both in public
 * fields.
 */
package com.qihoo.haosou.model;

import android.support.v4.app.Fragment;

public class FragmentSpec {
    public Class<? extends Fragment> fragmentClass;
    public boolean keepAlive;

    public FragmentSpec(Class<? extends Fragment> fragmentClass, boolean keepAlive) {
        this.fragmentClass = fragmentClass;
        this.keepAlive = keepAlive;
    }
}
