package com.qihoo.haosou.model;

/**
 * Asks BrowserActivity to open the settings.
 */
public class OpenSettingsEvent {
}
