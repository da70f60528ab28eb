// Stand-in for the iflytek MSC speech SDK (SpeechRecognizer): it keeps the parameters and logs the
// audio it is given; nothing is recognised.
package com.iflytek.cloud;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    private final Map<String, String> params = new HashMap<String, String>();
    private int written;

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        return new SpeechRecognizer();
    }

    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            params.clear();
        } else {
            params.put(key, value);
        }
        return true;
    }

    /**
     * The listener is never called here, so no result or error ever arrives, unlike iflytek, which
     * reports both through it.
     */
    public int startListening(RecognizerListener listener) {
        written = 0;
        Log.i("SpeechRecognizer", "startListening " + params);
        return 0;
    }

    public int writeAudio(byte[] data, int offset, int length) {
        written += length;
        Log.i("SpeechRecognizer", "writeAudio " + length);
        return 0;
    }

    public void stopListening() {
        Log.i("SpeechRecognizer", "stopListening after " + written + " bytes");
    }
}
