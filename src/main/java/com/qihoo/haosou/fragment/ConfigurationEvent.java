/*
 * Carries a new Configuration together with the fragment it is meant for; the fragment also goes
 * to FragmentHolder.
 */
package com.qihoo.haosou.fragment;

import android.content.res.Configuration;

public class ConfigurationEvent extends FragmentHolder
{
    final BaseFragment fragment;
    public Configuration newConfig;
    
    public ConfigurationEvent(BaseFragment fragment, Configuration newConfig)
    {
        super(fragment);
        this.fragment = fragment;
        this.newConfig = newConfig;
    }
}
