package com.qihoo.haosou.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.AttributeSet;

public class FragmentAttachHolder extends FragmentHolder
{
    final BaseFragment fragment;
    public Activity activity;
    public AttributeSet attrs;
    public Bundle savedState;
    public FragmentAttachHolder(final BaseFragment fragment, final Activity activity, AttributeSet attrs, Bundle savedState)
    {
        super(fragment);
        this.fragment = fragment;
        this.activity = activity;
        this.attrs = attrs;
        this.savedState = savedState;
    }
}
