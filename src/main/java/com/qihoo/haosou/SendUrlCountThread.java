/*
 * Runs on its own thread started by StartupHandler. It first sends the URL-consume count, then the
 * function count for the saved card list. When no card list is saved, it falls back to the default
 * card from the home card configuration.
 */
package com.qihoo.haosou;

import android.text.TextUtils;

import com.qihoo.haosou._public.funccount.UrlCount;
import com.qihoo.haosou.config.AppSettings;
import com.qihoo.haosou.json.HomeCardConf;

class SendUrlCountThread extends Thread {
	final StartupHandler handler;
	
	SendUrlCountThread(StartupHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void run() {
		UrlCount.sendUrlConsumeCount();
		
		String cardList = AppSettings.getCardList();
		if (TextUtils.isEmpty(cardList)) {
			HomeCardConf cardConf = QihooApplication.getInstance().getHomeCardConf();
			if (cardConf != null) {
				cardList = cardConf.getDefaultCard();
			}
		}
		UrlCount.sendFunctionCount(cardList);
	}
}
