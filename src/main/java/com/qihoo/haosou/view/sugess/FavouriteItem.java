package com.qihoo.haosou.view.sugess;

import com.qihoo.haosou.core.view.BaseModel;

/**
 * A site suggestion: its name, address and the extra label it is also matched on.
 */
public class FavouriteItem extends BaseModel {
	public String title;
	public String url;
	public String extra;

	public FavouriteItem(String title, String url, String extra) {
		this.title = title;
		this.url = url;
		this.extra = extra;
	}
}
