package com.qihoo.haosou.event;

/**
 * Asks SearchBrowserView to leave the browser for home (the menu bar's home button).
 */
public class ExitBrowserEvent {
}
