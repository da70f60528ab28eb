/*
 * Turns each battery broadcast into a JSON object of five integers, such as
 * {"level":45,"scale":100,...}. It passes that object to
 * GameActivity.InstanceceActivity.DoCallBack under the "Battery" tag, and any failure, including a
 * missing activity, is only logged.
 */
package com.pridevio.bt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import org.json.JSONObject;

/**
 * Reports every battery change to Unity as DoCallBack("Battery").
 */
public class BatteryReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            JSONObject json = new JSONObject();
            // Each extra falls back to -1 when the broadcast lacks it. The charge share is level
            // over scale, so level 45 with scale 100 is 45 percent, and temperature is in tenths
            // of a degree Celsius.
            json.put("level", intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1));
            json.put("scale", intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1));
            json.put("status", intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1));
            json.put("plugged", intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1));
            json.put("temperature", intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1));
            GameActivity.InstanceceActivity.DoCallBack("Battery", true, json.toString());
        } catch (Exception ex) {
            Tools.Logger(ex.toString());
        }
    }
}
