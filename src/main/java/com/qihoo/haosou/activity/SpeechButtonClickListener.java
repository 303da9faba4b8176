/*
 * Drives the voice button: from ERROR or COMPLETE it restarts listening, and in any other state it
 * stops listening and moves to RECOGNIZE.
 */
package com.qihoo.haosou.activity;

import android.view.View;

class SpeechButtonClickListener implements View.OnClickListener {
    final SpeechActivity activity;

    SpeechButtonClickListener(SpeechActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.state == VoiceState.ERROR || activity.state == VoiceState.COMPLETE) {
            activity.setState(VoiceState.LISTEN);
            // Cancel runs first, so any leftover session is dropped before a new one starts.
            activity.recognizer.cancel();
            activity.recognizer.startListening();
            activity.startAnimation();
        } else {
            activity.recognizer.stopListening();
            activity.setState(VoiceState.RECOGNIZE);
        }
    }
}
