package com.qihoo.haosou.activity;

/**
 * Posted by BaseActivity from onDestroy, on the bus named after the activity class: its
 * subscribers tear down (unregister, release web views). It holds the activity only in
 * baseActivity.
 */
public class ActivityDestroyedEvent extends ActivityEvent {
    final BaseActivity baseActivity;

    public ActivityDestroyedEvent(BaseActivity activity) {
        this.baseActivity = activity;
    }
}
