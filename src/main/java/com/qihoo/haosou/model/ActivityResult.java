/*
 * Pairs an activity result code with its returned Intent in public, mutable fields.
 */
package com.qihoo.haosou.model;

import android.content.Intent;

public class ActivityResult {
    public int resultCode;
    public Intent data;

    public ActivityResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }
}
