/*
 * Keeps one process-wide listener on the accelerometer and reports only changes between face up
 * and face down. isSupportSensor must run first, because it is the call that obtains the
 * SensorManager. registerSensor then attaches the listener and stores the callback. All state
 * lives in the singleton, so every caller shares one callback and one orientation flag.
 */
package com.zennolio.gamesdk.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Accelerometer watch that tells when the phone is turned face down and back up.
 */
public class TurnHideSensorUtils implements SensorEventListener {

    /**
     * Gravity along z below this (m/s²) counts as face down.
     */
    private static final float FACE_DOWN_Z = -7f;

    private static TurnHideSensorUtils instance;
    private SensorManager sensorManager;
    private SensorCallback sensorCallback;
    /**
     * Starts false, so the first callback comes only when the device is first seen face down.
     */
    private boolean upsideDown;

    public interface SensorCallback {
        void onReverseUp(boolean upsideDown);
    }

    public static synchronized TurnHideSensorUtils getInstance() {
        if (instance == null) {
            instance = new TurnHideSensorUtils();
        }
        return instance;
    }

    public boolean isSupportSensor(Context context) {
        // Uses the application context, so the stored manager is not tied to an activity.
        sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        return sensorManager != null && sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null;
    }

    /**
     * Needs isSupportSensor first. A later call replaces the callback.
     */
    public void registerSensor(SensorCallback callback) {
        sensorCallback = callback;
        if (sensorManager == null) {
            return;
        }
        // Unregistering first keeps a repeated call from adding the same listener twice.
        sensorManager.unregisterListener(this);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Lying face up, z reads about +9.8; face down, about -9.8. The -7 margin ignores tilts
        // that are not close to flat.
        boolean down = event.values[2] < FACE_DOWN_Z;
        if (down != upsideDown) {
            upsideDown = down;
            if (sensorCallback != null) {
                sensorCallback.onReverseUp(down);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
