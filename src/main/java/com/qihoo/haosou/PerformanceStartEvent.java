/*
 * Empty event type with no data; the controller's onEventMainThread receives it and starts the
 * performance test.
 */
package com.qihoo.haosou;

public class PerformanceStartEvent {
	public PerformanceStartEvent() {		
	}
}
