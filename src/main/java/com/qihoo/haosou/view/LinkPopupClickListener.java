/*
 * Click handler for the link popup's button: it opens the stored URL in a new browser tab, keeping
 * the current home mode, through WebviewManager. It then dismisses the popup it was attached to,
 * so each tap closes that popup.
 */
package com.qihoo.haosou.view;

import android.content.Context;
import android.view.View;

import com.qihoo.haosou.view.searchview.HomeMode;
import com.qihoo.haosou.view.searchview.SearchOpenParams;
import com.qihoo.haosou.view.searchview.TabOpenMode;
import com.qihoo.haosou.view.searchview.WebviewManager;

class LinkPopupClickListener implements View.OnClickListener {
	
	final LinkPopupWindow popup;
	final String url;
	final Context context;

	LinkPopupClickListener(LinkPopupWindow popup, String url, Context context) {
		this.popup = popup;
		this.url = url;
		this.context = context;
	}
	
	@Override
	public void onClick(View v) {
		SearchOpenParams openParams = new SearchOpenParams(url, TabOpenMode.newTab, HomeMode.current);
		WebviewManager.getInstance().loadUrl(context, openParams);
		popup.dismiss();
	}
}
