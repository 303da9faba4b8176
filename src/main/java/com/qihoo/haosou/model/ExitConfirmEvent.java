package com.qihoo.haosou.model;

/**
 * Posted on the first back press at the top page; ApplicationEventHandler shows the "press again
 * to exit" toast.
 */
public class ExitConfirmEvent {
}
