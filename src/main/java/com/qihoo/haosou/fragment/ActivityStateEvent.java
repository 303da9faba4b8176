/*
 * Pairs a fragment with an integer code, a boolean flag and an integer value, all stored as passed
 * without any checks.
 */
package com.qihoo.haosou.fragment;

public class ActivityStateEvent extends FragmentHolder
{
    public int code;
    public boolean flag;
    public int value;
    final BaseFragment fragment;
    
    public ActivityStateEvent(BaseFragment fragment, int code, boolean flag, int value)
    {
        super(fragment);
        this.fragment = fragment;
        this.code = code;
        this.flag = flag;
        this.value = value;
    }
}
