/*
 * Marker event with no data, posted when debug mode is unlocked.
 */
package com.qihoo.haosou.activity;

public class DebugModeEnabledEvent {
    public DebugModeEnabledEvent() {

    }
}
