/*
 * Runnable that scrolls the diagnosis screen's scroll view down to the bottom edge of its content
 * view.
 */
package com.qihoo.haosou.activity;

class ScrollToBottomTask implements Runnable {
  final NetworkDiagnoseActivity activity;
  ScrollToBottomTask(NetworkDiagnoseActivity activity) {
    this.activity = activity;
  }
  @Override
  public void run() {
    activity.scrollView.scrollTo(0, activity.contentView.getBottom());
  }
}
