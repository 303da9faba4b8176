package com.qihoo.haosou._public.events;

/**
 * Posted when plugins were updated; the plugin process is killed at the next exit.
 */
public class ProcessKillRequestEvent {
}
