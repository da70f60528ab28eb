// Stand-in for the iflytek MSC speech SDK (SpeechSynthesizer): it keeps the parameters and logs
// the text it is asked to speak; no audio is made.
package com.iflytek.cloud;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    private final Map<String, String> params = new HashMap<String, String>();

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        return new SpeechSynthesizer();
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
     * The listener is never called, whereas iflytek reports playback progress and completion
     * through it.
     */
    public int startSpeaking(String text, SynthesizerListener listener) {
        Log.i("SpeechSynthesizer", "startSpeaking " + params.get("voice_name") + ": " + text);
        return 0;
    }
}
