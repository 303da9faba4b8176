/*
 * Click handler that closes the network diagnosis screen by finishing its activity when the bound
 * control is tapped.
 */
package com.qihoo.haosou.activity;

import android.view.View;

class NetworkDiagnoseCloseListener implements View.OnClickListener {
  final NetworkDiagnoseActivity activity;
  NetworkDiagnoseCloseListener(NetworkDiagnoseActivity activity) {
    this.activity = activity;
  }
  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
