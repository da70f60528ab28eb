/*
 * A sensor listener that stores the first value of each reading as text in the shared static
 * TEMP_NOW, which reads "-1" until the first event arrives.
 */
package com.pridevio.bt;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class TempReceiver implements SensorEventListener {
    public static String TEMP_NOW = "-1";

    @Override
    public void onSensorChanged(SensorEvent event) {
        TEMP_NOW = ""+event.values[0];
        Tools.Logger("Sensor Temp:"+TEMP_NOW);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
