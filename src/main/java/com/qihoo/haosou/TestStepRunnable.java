/*
 * Runs one timed step. It sets the search box to the base URL plus the word at runner.count and
 * stamps startTime just before clicking the target. It then marks the runner as running so that
 * runNextTest records the result.
 */
package com.qihoo.haosou;

import android.util.Log;

class TestStepRunnable implements Runnable {
	final PerformanceTestRunner runner;
	
	TestStepRunnable(PerformanceTestRunner runner) {
		this.runner = runner;
	}
	
    @Override
	public void run() {
		runner.controller.searchBox.setText(runner.controller.getBaseUrl() + runner.controller.words.get(runner.count));
		runner.startTime = System.currentTimeMillis();
		runner.controller.clickTarget.callOnClick();
		runner.running = true;
		Log.i("Performance", "Start: " + runner.startTime);
	}
}
