/*
 * Detects shakes from the accelerometer and reports them to one listener. The constructor
 * registers at game rate right away, and unregister stops the events. Readings are sampled at most
 * once every 150 ms. A sample fires onShake when any axis exceeds 19 m/s², about twice gravity.
 */
package com.qihoo.haosou.misc;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeDetector implements SensorEventListener {
    private SensorManager sensorManager;
    private Sensor accelerometer;
    private long lastShakeTime;
    private OnShakeListener shakeListener;
    private Context context;

    public ShakeDetector(Context context) {
        this.context = context.getApplicationContext();
        register();
    }

    public void register() {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }

        // Without an accelerometer nothing is registered, so no events ever arrive.
        if (accelerometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void unregister() {
        sensorManager.unregisterListener(this);
    }

    public void setShakeListener(OnShakeListener listener) {
        shakeListener = listener;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long now = System.currentTimeMillis();
        // The time gap is checked before the values are read, so a quiet sample still uses up the
        // slot. A strong reading 100 ms after it is dropped.
        if (now - lastShakeTime < 150)
            return;
        lastShakeTime = now;

        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        if ((Math.abs(x) > 19) || (Math.abs(y) > 19) || (Math.abs(z) > 19)) {
            // setShakeListener must be called before a reading can pass the threshold, because the
            // listener is used without a null check.
            shakeListener.onShake();
        }
    }

}
