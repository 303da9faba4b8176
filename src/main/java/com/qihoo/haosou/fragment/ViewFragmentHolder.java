/*
 * Holder that adds a View and an arguments Bundle to the FragmentHolder base; the owner fragment
 * is also kept in its own field.
 */
package com.qihoo.haosou.fragment;

import android.os.Bundle;
import android.view.View;

public class ViewFragmentHolder extends FragmentHolder {
    final BaseFragment ownerFragment;
    public Bundle arguments;
    public View view;

    public ViewFragmentHolder(final BaseFragment ownerFragment, final View view, final Bundle arguments) {
        super(ownerFragment);
        this.ownerFragment = ownerFragment;
        this.view = view;
        this.arguments = arguments;
    }
}
