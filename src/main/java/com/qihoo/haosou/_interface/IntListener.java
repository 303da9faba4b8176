/*
 * Callback interface that reports one integer selection to its implementer.
 */
package com.qihoo.haosou._interface;

public interface IntListener {

	public void onSelected(int type);
}
