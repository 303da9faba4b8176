package com.qihoo.haosou.model;

/**
 * Posted by MenuBar after the home button's navigation event.
 */
public class HomeClickedEvent {
}
