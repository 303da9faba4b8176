package com.qihoo.haosou.activity;

/**
 * Posted by BaseActivity from onCreate, on the bus named after the activity class. It has no
 * fields of its own and holds no BaseActivity.
 */
public class ActivityCreatedEvent extends ActivityEvent {
}
