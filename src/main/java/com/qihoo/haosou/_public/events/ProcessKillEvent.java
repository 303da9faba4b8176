package com.qihoo.haosou._public.events;

/**
 * Posted on app exit; QihooApplication then kills the plugin process if a kill is pending.
 */
public class ProcessKillEvent {
}
