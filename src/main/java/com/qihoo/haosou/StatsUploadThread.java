/*
 * Flushes the stats reporter on a background thread, checking debug logging again at run time and
 * skipping the flush when it is on.
 */
package com.qihoo.haosou;

import com.qihoo.haosou.msearchpublic.util.LogUtil2;
import com.qihoo.haosou.stats.StatsReporter;

class StatsUploadThread extends Thread {
	final StartupHandler handler;
	
	StatsUploadThread(StartupHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void run() {
		if (!LogUtil2.isDebugEnabled()) {
			StatsReporter.getInstance().flush();
		}
	}
}
