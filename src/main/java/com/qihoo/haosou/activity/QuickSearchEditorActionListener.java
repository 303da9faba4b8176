/*
 * Runs a search when the keyboard's search action fires, passing the search view's current text to
 * the activity's handleQuery.
 */
package com.qihoo.haosou.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class QuickSearchEditorActionListener implements TextView.OnEditorActionListener {
  final QuickSearchActivity activity;
  QuickSearchEditorActionListener(QuickSearchActivity activity) {
    this.activity = activity;
  }
  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
      String query = activity.searchView.getText();
      activity.handleQuery(query);
    }
    // Returning false leaves the event unconsumed even after a search, so default editor handling
    // still runs.
    return false;
  }
}
