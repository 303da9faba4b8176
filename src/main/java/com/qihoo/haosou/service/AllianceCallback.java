package com.qihoo.haosou.service;

import com.qihoo.alliance.AllianceManager;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;

/** Logs what the alliance SDK started. */
class AllianceCallback implements AllianceManager.Callback {
    AllianceCallback(PushService service) {
    }

    @Override
    public void onResult(int startedApps) {
        LogUtil2.debug("PushService", "alliance started " + startedApps + " apps");
    }
}
