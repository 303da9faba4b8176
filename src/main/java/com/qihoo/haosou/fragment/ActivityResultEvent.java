/*
 * Carries the arguments of an activity-result callback (request code, result code and result
 * Intent) together with the fragment they are meant for.
 */
package com.qihoo.haosou.fragment;

import android.content.Intent;

public class ActivityResultEvent extends FragmentHolder
{
    public int requestCode;
    public int resultCode;
    /**
     * The result Intent is stored as passed and may be null.
     */
    public Intent data;
    final BaseFragment fragment;
    
    public ActivityResultEvent(BaseFragment fragment, int requestCode, int resultCode, Intent data)
    {
        super(fragment);
        this.fragment = fragment;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }
}
