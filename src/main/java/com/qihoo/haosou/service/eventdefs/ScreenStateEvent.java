package com.qihoo.haosou.service.eventdefs;

/**
 * The screen went on or off (DynamicReceiver).
 */
public class ScreenStateEvent {
    public final boolean screenOn;

    public ScreenStateEvent(boolean screenOn) {
        this.screenOn = screenOn;
    }
}
