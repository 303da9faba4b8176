package com.qihoo.haosou.service;

import com.qihoo.haosou.service.update.UpdateManager;

/** The check a control message asked for (RandomDelayEvent), run after its random delay. */
class RandomDelayTask implements Runnable {
    final PushService service;

    RandomDelayTask(PushService service) {
        this.service = service;
    }

    @Override
    public void run() {
        UpdateManager.getInstance(service).checkForUpdate(service);
    }
}
