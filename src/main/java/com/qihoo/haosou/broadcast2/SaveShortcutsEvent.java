/*
 * Marker event that starts copying handed-over shortcut names into the database.
 */
package com.qihoo.haosou.broadcast2;

public class SaveShortcutsEvent {
	public SaveShortcutsEvent(){
	}
}
