/*
 * Calls begin again on the controller's current runner, which clicks the result view and schedules
 * the next timed step.
 */
package com.qihoo.haosou;

class TestStartRunnable implements Runnable {
	final PerformanceTestController owner;
	
	TestStartRunnable(PerformanceTestController owner) {
		this.owner = owner;
	}
	
    @Override
	public void run() {
		owner.tester.begin();
	}
}
