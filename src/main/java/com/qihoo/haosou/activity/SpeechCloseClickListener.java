/*
 * Closes the voice search screen on click by finishing the speech activity.
 */
package com.qihoo.haosou.activity;

import android.view.View;

class SpeechCloseClickListener implements View.OnClickListener {
    final SpeechActivity activity;

    SpeechCloseClickListener(SpeechActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
