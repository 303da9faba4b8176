package com.qihoo.haosou.misc;

/**
 * Callback for ShakeDetector. It is invoked from onSensorChanged.
 */
public interface OnShakeListener {
    void onShake();
}
