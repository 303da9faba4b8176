/*
 * Click handler for the quick search close control: hides the highlight through HighlightUtil
 * first, then finishes the activity.
 */
package com.qihoo.haosou.activity;

import android.view.View;

import com.qihoo.haosou.misc.HighlightUtil;

class QuickSearchCloseClickListener implements View.OnClickListener {
  final QuickSearchActivity activity;
  QuickSearchCloseClickListener(QuickSearchActivity activity) {
    this.activity = activity;
  }
  @Override
  public void onClick(View v) {
    HighlightUtil.hide(activity);
    activity.finish();
  }
}
