package com.qihoo.haosou.model;

/**
 * Posted when a back press leaves the browser; ApplicationEventHandler exits or goes home,
 * depending on the sticky NavigationAction.
 */
public class GoHomeOrExitEvent {
}
