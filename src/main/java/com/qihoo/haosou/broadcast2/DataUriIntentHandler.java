/*
 * Handles intents whose data string is a URL: it switches to the browser fragment, posts a sticky
 * request to open the URL in a new tab, and returns true so the dispatcher stops. Any exception
 * makes it return false, so later handlers can still try the intent.
 */
package com.qihoo.haosou.broadcast2;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.fragment.BrowserFragment;
import com.qihoo.haosou.model.FragmentSpec;
import com.qihoo.haosou.model.NavigationAction;
import com.qihoo.haosou.model.SearchRequest;
import com.qihoo.haosou.msearchpublic.util.UrlParamUtil;
import com.qihoo.haosou.view.searchview.TabOpenMode;

class DataUriIntentHandler implements IntentHandler {
	
	final IntentDispatcher chain;
	
	DataUriIntentHandler(IntentDispatcher chain) {
		this.chain = chain;
	}

	@Override
	public boolean handle(Intent intent, Activity ctx, boolean isUpdated) {
		try{
			String url = intent.getDataString();
			boolean quit = false;
			if (!TextUtils.isEmpty(url) && UrlParamUtil.isUrl(url)) {
				quit = true;
				QEventBus.getEventBus().post(new FragmentSpec(BrowserFragment.class, false));
				QEventBus.getEventBus().postSticky(new SearchRequest(url, TabOpenMode.newTab));
				String intent_from_where = intent.getStringExtra("intent_from_where");
				// A missing "intent_from_where" counts as external, so the sticky EXIT is posted
				// unless the intent is marked "intent_from_self".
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
