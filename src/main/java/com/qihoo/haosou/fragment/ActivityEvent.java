/*
 * Event object that pairs a fragment with an activity; the same fragment is also passed to the
 * FragmentHolder superclass.
 */
package com.qihoo.haosou.fragment;

import android.app.Activity;

public class ActivityEvent extends FragmentHolder
{
    public Activity activity;
    final BaseFragment fragment;
    
    public ActivityEvent(BaseFragment fragment, Activity activity)
    {
        super(fragment);
        this.fragment = fragment;
        this.activity = activity;
    }
}
