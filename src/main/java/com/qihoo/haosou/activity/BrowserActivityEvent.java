/*
 * Immutable event carrying the BrowserActivity, which PostEventTask posts on QEventBus.
 */
package com.qihoo.haosou.activity;

class BrowserActivityEvent {

    final BrowserActivity browserActivity;

    BrowserActivityEvent(BrowserActivity browserActivity) {
        this.browserActivity = browserActivity;
    }

}
