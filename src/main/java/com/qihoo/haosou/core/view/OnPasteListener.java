/*
 * Callback that EditViewWithPasteAction runs just before it performs a paste.
 */
package com.qihoo.haosou.core.view;

public interface OnPasteListener {
	void onPaste();
}
