/*
 * Closes the voice screen and opens the browser with the recognized query, marked as voice input
 * and carrying the activity's source.
 */
package com.qihoo.haosou.activity;

import android.content.Intent;

import com.qihoo.haosou.misc.IntentBuilder;

class SpeechSearchRunnable implements Runnable {
    final SpeechActivity activity;
    final String query;

    SpeechSearchRunnable(SpeechActivity activity, String query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public void run() {
        activity.finish();
        // The application context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is needed to start
        // an activity from it.
        new IntentBuilder(activity.getApplicationContext()).
                setTarget(BrowserActivity.class).
                setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).
                putExtra("query", query).
                putExtra("fromvoice", "1").
                putExtra("intent_from_where", "intent_from_self").
                putExtra("src", activity.source).
                start();
    }
}
