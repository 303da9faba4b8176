/*
 * Its own activity field hides the inherited ActivityEvent.activity, which this constructor leaves
 * unset.
 */
package com.qihoo.haosou.activity;

public class ResumeEvent extends ActivityEvent {
    final BaseActivity activity;

    public ResumeEvent(BaseActivity activity) {
        this.activity = activity;
    }
}
