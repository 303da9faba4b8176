/*
 * Holds the counters for one test run. count indexes controller.words, startTime is stamped by
 * TestStepRunnable, and totalTime adds up the elapsed milliseconds to log a running average. begin
 * clicks the result view and schedules the first step one second later.
 */
package com.qihoo.haosou;

import android.os.Handler;
import android.util.Log;

class PerformanceTestRunner {
	final PerformanceTestController controller;
	
	int count;
	long startTime;
	private long totalTime;
	boolean running;
	
	PerformanceTestRunner(PerformanceTestController controller) {
		this.controller = controller;
	}
	
	public void begin() {
		controller.resultView.performClick();
		new Handler().postDelayed(new TestStepRunnable(this), 1000);
	}
	
	public void recordResult() {
		if (startTime == 0) {
			Log.i("Performance", "Invalid test records");
		} else {
			long endTime = System.currentTimeMillis();
			long t = endTime - startTime;
			Log.i("Performance", "Finished: " + endTime);
			Log.i("Performance", "Result :" + t);	
			totalTime += t;
			// Example: steps of 300 ms and 500 ms log "Average: 1 300", then a totalTime of 800
			// logs "Average: 2 400".
			Log.i("Performance", "Average: " + (count + 1) + " " + (totalTime / (count + 1)));
			running = false;
		}
	}
	
	public boolean advance() {
		++count;
		if (count >= controller.words.size()) {
			return false;
		} else {
			if (count == 0) {
				totalTime = 0;
			}
			
			startTime = 0;

			return true;
		}
	}
	 
	public boolean isRunning() {
		return running;
	}

}
