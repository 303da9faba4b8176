/*
 * Lookup table from subscribe action names to their handlers, filled with search and loadurl at
 * construction.
 */
package com.qihoo.haosou.activity;

import java.util.HashMap;

class SubscribeActionMap extends HashMap<String, SubscribeAction> {
  final SubscribeSchemeHandler owner;
  SubscribeActionMap(SubscribeSchemeHandler owner) {
    super();
    this.owner = owner;
    this.put("search", new SearchAction(owner));
    this.put("loadurl", new LoadUrlAction(owner));
  }
}
