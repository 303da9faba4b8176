/*
 * Routes msoapp_subscribe intents to actions. handle checks the scheme case-insensitively, takes
 * the action name between the scheme prefix and the first ?, looks it up in a SubscribeActionMap
 * and splits any query part into key/value pairs. The raw data string is stored under __rawData
 * before parsing, so actions can re-read the unsplit form.
 */
package com.qihoo.haosou.activity;

import android.app.Activity;
import android.content.Intent;

import com.qihoo.haosou.broadcast2.IntentHandler;

import java.util.HashMap;
import java.util.Map;

public class SubscribeSchemeHandler implements IntentHandler {
  private static SubscribeSchemeHandler instance;
  private Map<String, SubscribeAction> handlers = new SubscribeActionMap(this);
  /**
   * Lazily created single instance, built on first call.
   */
  public static SubscribeSchemeHandler getInstance() {
    if (instance == null) {
      instance = new SubscribeSchemeHandler();
    }
    return instance;
  }
  @Override
  public boolean handle(Intent intent, Activity activity, boolean isForeground) {
    if (intent == null) return false;

    String scheme = intent.getScheme();
    if (scheme == null) return false;

    if (!scheme.equalsIgnoreCase("msoapp_subscribe")) return false;

    String rawData = intent.getDataString();
    if (rawData == null) return false;
    Map<String, String> data = new HashMap<String, String>();
    data.put("__rawData", rawData);

    int length = rawData.length();

    int offsetActionBegin = "msoapp_subscribe://".length();
    int offsetActionEnd = rawData.indexOf('?');
    // Rejects data shorter than the scheme prefix, or with a ? inside that prefix.
    if (offsetActionBegin > length || (offsetActionEnd != -1 && offsetActionEnd < offsetActionBegin)) return false;
    String action;
    if (offsetActionEnd != -1) {
      action = rawData.substring(offsetActionBegin, offsetActionEnd);
      if (!handlers.containsKey(action)) return false;
      SubscribeAction sa = handlers.get(action);
      // Pairs split on & and then on the first =; query=a&flag yields query to a and flag to an
      // empty string. Values are not decoded here, and a later duplicate key overwrites an earlier
      // one.
      for(int i = offsetActionEnd + 1; i < length;) {
        int nextPairEnd = rawData.indexOf('&', i);
        if (nextPairEnd == -1)
          nextPairEnd = length;
        String pair = rawData.substring(i, nextPairEnd);
        int sep = pair.indexOf('=');
        if (sep == -1)
          data.put(pair, "");
        else {
          String key = pair.substring(0, sep);
          String value = pair.substring(sep + 1);
          data.put(key, value);
        }
        i = nextPairEnd + 1;
      }
      return sa.handle(data, activity);
    } else {
      // Without a ? the whole remainder is the action, and only __rawData is passed on.
      action = rawData.substring(offsetActionBegin);
      if (!handlers.containsKey(action)) return false;
      return handlers.get(action).handle(data, activity);
    }
  }
}
