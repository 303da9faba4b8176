/*
 * Bus event carrying the SettingWebInfoActivity that posted it.
 */
package com.qihoo.haosou.activity;

class WebInfoEvent {
    final SettingWebInfoActivity activity;

    WebInfoEvent(SettingWebInfoActivity activity) {
        this.activity = activity;
    }
}
