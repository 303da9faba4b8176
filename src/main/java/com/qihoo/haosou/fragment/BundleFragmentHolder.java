/*
 * Holder that adds a Bundle to the FragmentHolder base, keeping the owner fragment both in its own
 * field and in the base.
 */
package com.qihoo.haosou.fragment;

import android.os.Bundle;

public class BundleFragmentHolder extends FragmentHolder {
    final BaseFragment ownerFragment;
    public Bundle bundle;

    public BundleFragmentHolder(final BaseFragment ownerFragment, final Bundle bundle) {
        super(ownerFragment);
        this.ownerFragment = ownerFragment;
        this.bundle = bundle;
    }
}
