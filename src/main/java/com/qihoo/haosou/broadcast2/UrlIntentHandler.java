/*
 * Handles intents whose "url" extra is a URL. It switches to the browser fragment and posts a
 * sticky SearchRequest, using the current tab when that tab already shows a searchable type and a
 * new tab otherwise. For push-originated intents it also clears the message-icon preference and
 * marks the stored push record as read. A sticky EXIT follows unless the intent came from the app
 * itself, and the handler returns true. A non-URL or any exception returns false.
 */
package com.qihoo.haosou.broadcast2;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.config.SearchUrls;
import com.qihoo.haosou.fragment.BrowserFragment;
import com.qihoo.haosou.model.BooleanFlag;
import com.qihoo.haosou.model.FragmentSpec;
import com.qihoo.haosou.model.NavigationAction;
import com.qihoo.haosou.model.SearchRequest;
import com.qihoo.haosou.model.StateFlag;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;
import com.qihoo.haosou.msearchpublic.util.UrlParamUtil;
import com.qihoo.haosou.view.searchview.HomeMode;
import com.qihoo.haosou.view.searchview.SearchType;
import com.qihoo.haosou.view.searchview.TabOpenMode;
import com.qihoo.haosou.view.searchview.WebviewInstance;
import com.qihoo.haosou.view.searchview.WebviewManager;

class UrlIntentHandler implements IntentHandler {
	
	final IntentDispatcher chain;
	
	UrlIntentHandler(IntentDispatcher chain) {
		this.chain = chain;
	}

	@Override
	public boolean handle(Intent intent, Activity ctx, boolean isUpdated) {
		try{
			String src = intent.getStringExtra("src");
			String url = intent.getStringExtra("url");
			boolean formLottery=intent.getBooleanExtra("formLottery", false);
			// The lottery flag is posted before the URL check, so it goes out even when this
			// handler then returns false.
			if(formLottery == true){
				QEventBus.getEventBus().postSticky(new BooleanFlag(formLottery));
			}
    		if (UrlParamUtil.isUrl(url)) {
    			boolean quit = true;
    			QEventBus.getEventBus().post(new FragmentSpec(BrowserFragment.class, false));
    	    	// The URL is turned into a query and normalized. An empty result means the
    	    	// original url is requested instead.
    	    	String extraUrl = SearchUrls.normalizeUrl(SearchType.queryOf(url));
    	    	TabOpenMode mode = TabOpenMode.newTab;
    	    	HomeMode home = HomeMode.home;
    	    	WebviewInstance wi = WebviewManager.getInstance().getCurrent();
    	    	if (wi != null && wi.getSearchType() != null && wi.getSearchType().isSearchable()) {
    	    		mode = TabOpenMode.currTab;
    	    		home = HomeMode.keep;
    	    	}
    	    	if(TextUtils.isEmpty(extraUrl)) {
    	    		QEventBus.getEventBus().postSticky(new SearchRequest(url, mode, home));
    	    	} else {
    	    		QEventBus.getEventBus().postSticky(new SearchRequest(extraUrl, mode, home));
    	    	}
    	    	String fromPush = intent.getStringExtra("frompush");
    	    	if(!TextUtils.isEmpty(fromPush) && fromPush.equals("1")){
    	    		// MODE_MULTI_PROCESS lets this read pick up values written by another process
    	    		// of the app.
    	    		SharedPreferences spefs = ctx.getSharedPreferences("urlconfig_name", Context.MODE_MULTI_PROCESS);
    	    		spefs.edit().putBoolean("msginfo_icon", false).apply();
    	    		QEventBus.getEventBus().post(new StateFlag(false));
    				String id_Url = spefs.getString("pref_push_url", null);
    				if(id_Url != null){
    					Uri uri=Uri.parse(id_Url);
    					ContentValues cv=new ContentValues();
    					cv.put("read", true);
    					try {
    						ctx.getContentResolver().update(uri, cv, "_id=" + uri.getPathSegments().get(1), null);
    					} catch (Exception e) {
    						LogUtil2.logWithTag("yyy", "update: exception:" + e);
    					}
    				}
    	    	}
    			String intent_from_where = intent.getStringExtra("intent_from_where");
				if (TextUtils.isEmpty(intent_from_where) || !intent_from_where.equals("intent_from_self")) {
					QEventBus.getEventBus().postSticky(NavigationAction.EXIT);
				}
    			return quit;
    		}
		}catch(Exception e){
		}
    	return false;
		
		
		
	}

}
