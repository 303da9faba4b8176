package com.qihoo.haosou._public.events;

/**
 * Posted when the installed-app list has been loaded.
 */
public class AppListLoadedEvent {
}
