/*
 * Opens voice search: a click starts SpeechActivity through IntentBuilder, with the src extra set
 * to msearch_app_notify_voice.
 */
package com.qihoo.haosou.activity;

import android.view.View;

import com.qihoo.haosou.misc.IntentBuilder;

class QuickSearchVoiceClickListener implements View.OnClickListener {
  final QuickSearchActivity activity;
  QuickSearchVoiceClickListener(QuickSearchActivity activity) {
    this.activity = activity;
  }
  @Override
  public void onClick(View v) {
    new IntentBuilder(activity).setTarget(SpeechActivity.class).putExtra("src", "msearch_app_notify_voice").start();
  }
}
