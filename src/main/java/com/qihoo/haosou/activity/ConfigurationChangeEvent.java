/*
 * Carries a new Configuration together with the BaseActivity it belongs to, for event bus
 * subscribers.
 */
package com.qihoo.haosou.activity;

import android.content.res.Configuration;

public class ConfigurationChangeEvent extends ActivityEvent {
    final BaseActivity baseActivity;
    public Configuration newConfig;

    public ConfigurationChangeEvent(BaseActivity activity, Configuration newConfig) {
        this.baseActivity = activity;
        this.newConfig = newConfig;
    }
}
