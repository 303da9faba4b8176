/*
 * Handles the loadurl subscribe action: takes everything after the fixed prefix as the url and, if
 * valid, posts a refresh event and then a sticky request to open it in a new tab.
 */
package com.qihoo.haosou.activity;

import android.app.Activity;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.model.SearchRefreshEvent;
import com.qihoo.haosou.model.SearchRequest;
import com.qihoo.haosou.msearchpublic.util.UrlParamUtil;
import com.qihoo.haosou.view.searchview.TabOpenMode;

import java.util.Map;

class LoadUrlAction implements SubscribeAction {
  final SubscribeSchemeHandler owner;
  LoadUrlAction(SubscribeSchemeHandler owner) {
    this.owner = owner;
  }
  @Override
  public boolean handle(Map<String, String> data, Activity activity) {
    if (activity != null) {
      String rawData = data.get("__rawData");
      String prefix = "msoapp_subscribe://loadurl?url=";
      if (!rawData.contains(prefix)) {
        return false;
      }
      try {
        String url = rawData.substring(prefix.length(), rawData.length());
        if (!UrlParamUtil.isValidUrl(url)) {
          return false;
        }
        QEventBus.getEventBus().post(new SearchRefreshEvent());
        QEventBus.getEventBus().postSticky(new SearchRequest(url, TabOpenMode.newTab));
        return true;
      } catch (Exception e) {
        return false;
      }
    }
    return false;
  }
}
