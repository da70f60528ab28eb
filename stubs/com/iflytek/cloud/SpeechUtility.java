// Stand-in for the iflytek MSC speech SDK (SpeechUtility): no speech service runs here.
package com.iflytek.cloud;

import android.content.Context;
import android.util.Log;

public class SpeechUtility {
    /**
     * Only logs, while iflytek initialises its speech engine here.
     */
    public static SpeechUtility createUtility(Context context, String params) {
        Log.i("SpeechUtility", "createUtility " + params);
        return new SpeechUtility();
    }
}
