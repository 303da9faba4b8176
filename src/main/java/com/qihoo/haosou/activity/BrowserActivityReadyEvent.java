/*
 * Immutable event carrying the BrowserActivity, which PostDelayedEventTask posts one second after
 * BrowserActivityEvent.
 */
package com.qihoo.haosou.activity;

class BrowserActivityReadyEvent {

    final BrowserActivity browserActivity;

    BrowserActivityReadyEvent(BrowserActivity browserActivity) {
        this.browserActivity = browserActivity;
    }

}
