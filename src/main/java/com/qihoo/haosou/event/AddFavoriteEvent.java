package com.qihoo.haosou.event;

/**
 * Asks SearchBrowserView to add the current page to favorites.
 */
public class AddFavoriteEvent {
}
