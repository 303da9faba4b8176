package com.qihoo.haosou.model;

/**
 * Posted when the topic popup closes or the cover is tapped; MainFragment hides the cover and
 * PluginFragment the popup.
 */
public class DismissOverlayEvent {
}
