/*
 * Calls UpdateChecker.check off the main thread, and only when given exactly two arguments, the
 * {actionType, version} array from StartupHandler.
 */
package com.qihoo.haosou;

import com.qihoo.haosou.update.UpdateChecker;

class UpdateThread extends Thread {
	final StartupHandler handler;
	final String[] args;
	
	UpdateThread(StartupHandler handler, String[] args) {
		this.handler = handler;
		this.args = args;
	}
	
	@Override
	public void run() {
		if (args != null && args.length == 2) {
			UpdateChecker.check(args);
		}
	}
}
