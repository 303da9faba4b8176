/*
 * Marker event that starts decoding topic icons and installing shortcuts.
 */
package com.qihoo.haosou.broadcast2;

public class LoadIconsEvent {
	public LoadIconsEvent(){
	}
}
