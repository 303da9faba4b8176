package com.qihoo.haosou.view.appcard;

import android.view.View;
import android.view.ViewGroup;

/**
 * A card that shows one data item in a view.
 */
public abstract class AppCardBase {

	public abstract View bindView(int position, View convertView, ViewGroup parent, Object data);

	/**
	 * Binds data again, e.g. when its download changed state.
	 */
	public void refresh(int position, View convertView, ViewGroup parent, Object data) {
		bindView(position, convertView, parent, data);
	}

	/**
	 * Called when the card's screen goes away; the base card holds nothing.
	 */
	public void resetViews() {
	}
}
