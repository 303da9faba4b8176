/*
 * Bridges local broadcasts to the app's event bus. attach stores a Context and registers one
 * receiver for a fixed set of actions, and detach clears the Context and unregisters that
 * receiver. The receiver is built with this manager, and the package-private handlers turn a URL
 * or a search intent into a refresh event followed by a sticky request that replaces the current
 * tab in home mode. parseFlags turns a '|'-separated hex string into one int.
 */
package com.qihoo.haosou.broadcast2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.qihoo.haosou.QihooApplication;
import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.model.SearchEntry;
import com.qihoo.haosou.model.SearchRefreshEvent;
import com.qihoo.haosou.model.SearchRequest;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;
import com.qihoo.haosou.view.searchview.HomeMode;
import com.qihoo.haosou.view.searchview.SearchType;
import com.qihoo.haosou.view.searchview.TabOpenMode;

public class ActionBroadcastManager {
	
	/**
	 * Created once per manager, so detach unregisters the same instance that attach registered.
	 */
	private BroadcastReceiver receiver = new SearchActionReceiver(this);
	Context context;
	
	public void attach(Context c) {
		context = c;
		registerActions();
	}
	
	public void detach() {
		context = null;
		LocalBroadcastManager.getInstance(QihooApplication.getInstance()).unregisterReceiver(receiver);
	}
	
	/**
	 * Registration goes through the application instance rather than the Context given to attach,
	 * so the receiver stays registered across Activities until detach runs.
	 */
	private void registerActions() {
		IntentFilter filter = new IntentFilter("com.qihoo.mobile.xuebahelp.CameraPickActivity"); 
        filter.addAction("msearch_action_start_search");
        filter.addAction("msearch_action_start_url");
        filter.addAction("cn.qihoo.mshaking.sdk.ShakingHomeActivity");
        filter.addAction("mearch_action_start_wantu_preview");
        filter.addAction("msearch_action_start_open_album");
        filter.addAction("msearch_action_start_wantu_prize");
		filter.addAction("com.qihoo.haosou.subscribe.v_yuletoutiao.activity.WebViewActivity");

        LocalBroadcastManager.getInstance(QihooApplication.getInstance()).registerReceiver(receiver, filter);
	}
	
	
	
	final void handleUrl(String url) {
		QEventBus.getEventBus().post(new SearchRefreshEvent());
    	QEventBus.getEventBus().postSticky(new SearchRequest(url, TabOpenMode.replace, HomeMode.home));
	}
	
	// Parses hex flags separated by '|', e.g. "0x1|0x4"
	int parseFlags(String flags) {
		// Each part has "0x" removed, is read as base 16, then OR-ed in: "0x1|0x4" gives 1|4 = 5.
		// Null or empty input gives 0, and a part that is not hex throws NumberFormatException to
		// the caller.
		int flagValue = 0;
		if (!TextUtils.isEmpty(flags)) {
			String[] flagss = flags.split("\\|");
			for (int i = 0; i < flagss.length; i++) {
				flagValue |= Integer.parseInt(flagss[i].replace("0x", ""), 16);
			}
		}
		return flagValue;
	}
	
	final void handleSearchIntent(Intent intent, String typeStr) {
		try {
			SearchType type = SearchType.WebPage;
			
			String extra_url = intent.getStringExtra("extra_search_url");
			String extra_src = intent.getStringExtra("extra_search_src");
			
			// fromKey sets the type first. A non-empty typeStr that is also an enum constant name
			// then overrides it, and if valueOf fails the fromKey result is kept.
			type = SearchType.fromKey(typeStr);
			if (!TextUtils.isEmpty(typeStr)) {
				try {
					type = SearchType.valueOf(typeStr);
				} catch (Exception e) {
					LogUtil2.logException(e);
				}
			}
			
			QEventBus.getEventBus().post(new SearchRefreshEvent());
			QEventBus.getEventBus().postSticky(new SearchEntry(extra_url, extra_src, type.ordinal(), TabOpenMode.replace, HomeMode.home));
		} catch (Exception e) {
			LogUtil2.logException(e);
		} 
	}
	

}
