package com.qihoo.haosou.model;

/**
 * Posted when the topic popup opens; MainFragment shows its cover view.
 */
public class ShowOverlayEvent {
}
