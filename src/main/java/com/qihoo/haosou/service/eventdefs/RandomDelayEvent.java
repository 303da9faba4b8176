package com.qihoo.haosou.service.eventdefs;

/**
 * Asks PushService to run its task after a random delay of up to ten minutes.
 */
public class RandomDelayEvent {
}
