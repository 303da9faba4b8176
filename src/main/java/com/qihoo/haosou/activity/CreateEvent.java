package com.qihoo.haosou.activity;

/**
 * Posted for activity creation. It holds the activity only in baseActivity.
 */
public class CreateEvent extends ActivityEvent {
    final BaseActivity baseActivity;

    public CreateEvent(BaseActivity activity) {
        this.baseActivity = activity;
    }
}
