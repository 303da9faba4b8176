/*
 * Shared base of the activity events, with public activity and text fields.
 */
package com.qihoo.haosou.activity;

import android.app.Activity;

public class ActivityEvent {
    public Activity activity;
    public String text;
}
