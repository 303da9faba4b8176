/*
 * Click listener bound to the quick search activity; its onClick body is empty and performs no
 * action.
 */
package com.qihoo.haosou.activity;

import android.view.View;

class QuickSearchClickListener implements View.OnClickListener {
  final QuickSearchActivity activity;
  QuickSearchClickListener(QuickSearchActivity activity) {
    this.activity = activity;
  }
  @Override
  public void onClick(View v) {
  }
}
