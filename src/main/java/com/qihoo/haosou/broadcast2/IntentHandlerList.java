/*
 * Builds the fixed handler order for a dispatcher. The scheme handler is a shared instance, and
 * the rest are created here. HomeIntentHandler always consumes the intent, so it must stay last.
 */
package com.qihoo.haosou.broadcast2;

import com.qihoo.haosou.activity.SubscribeSchemeHandler;

import java.util.ArrayList;

class IntentHandlerList extends ArrayList<IntentHandler> {
	
	final IntentDispatcher chain;

	IntentHandlerList(IntentDispatcher chain) {
		this.chain = chain;
		add(SubscribeSchemeHandler.getInstance());
		add(new TopicIntentHandler(chain));
		add(new DataUriIntentHandler(chain));
		add(new UrlIntentHandler(chain));
		add(new QueryIntentHandler(chain));
		add(new HomeIntentHandler(chain));
	}

}
