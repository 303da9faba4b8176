/*
 * On a paste into the quick search view, makes that view's search button visible.
 */
package com.qihoo.haosou.activity;

import com.qihoo.haosou.core.view.OnPasteListener;

class SearchButtonVisibleListener implements OnPasteListener {
  final QuickSearchActivity activity;
  SearchButtonVisibleListener(QuickSearchActivity activity) {
    this.activity = activity;
  }
  @Override
  public void onPaste() {
    activity.searchView.setSearchButtonVisiable(true);
  }
}
