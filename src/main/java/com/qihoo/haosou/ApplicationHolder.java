/*
 * Holds the application object passed in at construction in a final field.
 */
package com.qihoo.haosou;

class ApplicationHolder {
	final QihooApplication application;
	
	ApplicationHolder(QihooApplication application) {
		this.application = application;
	}
}
