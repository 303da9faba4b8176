/*
 * Keeps a final reference to the application given at construction and nothing else.
 */
package com.qihoo.haosou;

class ApplicationWrapper {
	final QihooApplication application;
	
	ApplicationWrapper(QihooApplication application) {
		this.application = application;
	}
}
