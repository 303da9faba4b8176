package com.qihoo.haosou.broadcast2;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.fragment.BrowserFragment;
import com.qihoo.haosou.model.FragmentSpec;
import com.qihoo.haosou.model.NavigationAction;
import com.qihoo.haosou.model.SearchEntry;
import com.qihoo.haosou.model.SearchRequest;
import com.qihoo.haosou.msearchpublic.util.UrlParamUtil;
import com.qihoo.haosou.view.searchview.HomeMode;
import com.qihoo.haosou.view.searchview.SearchType;
import com.qihoo.haosou.view.searchview.TabOpenMode;
import com.qihoo.haosou.view.searchview.WebviewInstance;
import com.qihoo.haosou.view.searchview.WebviewManager;

class QueryIntentHandler implements IntentHandler {
	
	final IntentDispatcher chain;
	
	QueryIntentHandler(IntentDispatcher chain) {
		this.chain = chain;
	}

	@Override
	public boolean handle(Intent intent, Activity ctx, boolean isUpdated) {
		try{
			String src = intent.getStringExtra("src");
			String query = intent.getStringExtra("query");
			boolean quit = false;
			if (!TextUtils.isEmpty(query)) {
				quit = true;
				TabOpenMode mode = TabOpenMode.newTab;
	        	HomeMode home = HomeMode.home;
	        	WebviewInstance wi = WebviewManager.getInstance().getCurrent();
	        	if (wi != null && wi.getSearchType() != null && wi.getSearchType().isSearchable()) {
	        		mode = TabOpenMode.currTab;
	        		home = HomeMode.keep;
	        	}
	        	
				if(UrlParamUtil.isUrl(query)) {
					QEventBus.getEventBus().post(new FragmentSpec(BrowserFragment.class, false));
					QEventBus.getEventBus().postSticky(new SearchRequest(query, mode, home));
				}else {
					SearchType type = SearchType.WebPage;
					String fromvoice = intent.getStringExtra("fromvoice");
					if(!TextUtils.isEmpty(fromvoice) && fromvoice.equals("1")) {
						
					}
					QEventBus.getEventBus().post(new FragmentSpec(BrowserFragment.class, false));
					QEventBus.getEventBus().postSticky(new SearchEntry(query, src == null ? "" : src, type.ordinal(), mode, home));
				}
				String intent_from_where = intent.getStringExtra("intent_from_where");
				if (TextUtils.isEmpty(intent_from_where) || !intent_from_where.equals("intent_from_self")) {
					QEventBus.getEventBus().postSticky(NavigationAction.EXIT);
				}
			}

			return quit;
		}catch(Exception e){
			
		}
    	return false;
		
		
		
	}

}
