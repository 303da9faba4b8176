/*
 * Handles the search subscribe action. A missing or empty query sends the app back to its main
 * screen; otherwise the query is URL-decoded as UTF-8 and posted as a sticky web page search entry
 * in a new tab, preceded by a refresh event and followed by a sticky exit navigation.
 */
package com.qihoo.haosou.activity;

import android.app.Activity;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.model.BackToMainEvent;
import com.qihoo.haosou.model.NavigationAction;
import com.qihoo.haosou.model.SearchEntry;
import com.qihoo.haosou.model.SearchRefreshEvent;
import com.qihoo.haosou.view.searchview.SearchType;
import com.qihoo.haosou.view.searchview.TabOpenMode;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

class SearchAction implements SubscribeAction {
  final SubscribeSchemeHandler owner;
  SearchAction(SubscribeSchemeHandler owner) {
    this.owner = owner;
  }
  @Override
  public boolean handle(Map<String, String> data, Activity activity) {
    if (activity == null) return false;
    // Going home still returns true, so an empty query counts as handled.
    if (!data.containsKey("query") || data.get("query").isEmpty()) {
      QEventBus.getEventBus().post(new BackToMainEvent());
      QEventBus.getEventBus().postSticky(NavigationAction.HOME);
      return true;
    }
    String query = data.get("query");
    try {
      // The handler passes values still percent-encoded; query=a%20b and query=a+b both decode to
      // "a b".
      query = URLDecoder.decode(query, "utf-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
      return false;
    }
    // The refresh event goes first, then the sticky entry, then the sticky exit navigation.
    QEventBus.getEventBus().post(new SearchRefreshEvent());
    QEventBus.getEventBus().postSticky(new SearchEntry(query, "msearch_app_open_in_app", SearchType.WebPage.ordinal(), TabOpenMode.newTab));
    QEventBus.getEventBus().postSticky(NavigationAction.EXIT);
    return true;
  }
}
