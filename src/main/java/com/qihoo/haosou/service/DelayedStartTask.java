package com.qihoo.haosou.service;

/** Three minutes after the service starts: reloads the cloud float config and applies it. */
class DelayedStartTask implements Runnable {
    final PushService service;

    DelayedStartTask(PushService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.floatBean.initData();
        service.applyCloudFloatConfig();
    }
}
