package com.qihoo.haosou.event;

/**
 * Leaves the browser after a back press with no history (SearchBrowserView).
 */
public class BackExitEvent {
}
