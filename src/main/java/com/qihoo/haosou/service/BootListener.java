package com.qihoo.haosou.service;

import com.qihoo.haosou._public._interface._ICountListener;
import com.qihoo.haosou.msearchpublic.util.SystemInfo;

/**
 * The daily auto-start count's answer: once sent, today is stored so that it is not sent again
 * today; a failure lets the next start command try again.
 */
class BootListener implements _ICountListener {
    final PushService service;

    BootListener(PushService service) {
        this.service = service;
    }

    @Override
    public void OnFinished(String url, boolean ok) {
        if (ok) {
            service.settingsManager.setLastCountBootDate(SystemInfo.getCurrentDate());
        } else {
            service.bootListener = null;
        }
    }
}
