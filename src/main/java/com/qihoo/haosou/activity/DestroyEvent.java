package com.qihoo.haosou.activity;

/**
 * It has no fields of its own and holds no BaseActivity.
 */
public class DestroyEvent extends ActivityEvent {
}
