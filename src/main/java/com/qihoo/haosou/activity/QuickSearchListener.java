package com.qihoo.haosou.activity;

import com.qihoo.haosou._public._interface._ISearchListener;
import com.qihoo.haosou.misc.HighlightUtil;

class QuickSearchListener implements _ISearchListener {
  final QuickSearchActivity activity;
  QuickSearchListener(QuickSearchActivity activity) {
    this.activity = activity;
  }
  @Override
  public void onSearch(String text, String firstCorrectKeyword) {
    activity.handleQuery(text);
  }
  @Override
  public void onSearch(String query) {
    activity.handleQuery(query);
  }
  @Override
  public void onQuery(String query) {
    // Query changes are ignored.
    ;
  }

  @Override
  public void onBack() {
    // Back behaves like the close button: hide the highlight, then finish.
    HighlightUtil.hide(activity);
    activity.finish();
  }

  @Override
  public void onInputClean() {
    // The bar's text watcher hears only of non-blank text, so the empty list is filled here.
    activity.suggestionAdapter.getFilter().filter("");
  }
}
