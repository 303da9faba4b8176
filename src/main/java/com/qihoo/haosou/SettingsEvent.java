/*
 * Empty marker type with no fields; only its type identifies the event.
 */
package com.qihoo.haosou;

public class SettingsEvent {
    public SettingsEvent() {        
    }
}
