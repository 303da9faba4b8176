/*
 * Carries an activity result's request code, result code and returned intent, together with the
 * BaseActivity it came from, for event bus subscribers.
 */
package com.qihoo.haosou.activity;

import android.content.Intent;

public class ActivityResultEvent extends ActivityEvent {
    final BaseActivity baseActivity;
    public Intent data;
    public int requestCode;
    public int resultCode;

    public ActivityResultEvent(BaseActivity activity, int requestCode, int resultCode, Intent data) {
        this.baseActivity = activity;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }
}
