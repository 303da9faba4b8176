/*
 * Carries one key and bitmap from BitmapCache.putBitmap to its disk thread as a message object.
 */
package com.qihoo.haosou._public.a;

import android.graphics.Bitmap;

import java.io.Serializable;

@SuppressWarnings("serial")
class PendingWrite implements Serializable{
	public String key;
	public Bitmap bitmap;
	
	final BitmapCache owner;
	
	PendingWrite(final BitmapCache owner) {
		this.owner = owner;
	}
}
