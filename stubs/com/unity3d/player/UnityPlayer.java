// Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer): a plain black view;
// UnitySendMessage only logs the message that the game would receive.
package com.unity3d.player;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    public UnityPlayer(Activity activity) {
        super(activity);
        setBackgroundColor(Color.BLACK);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * Unity's player resumes the engine here; this stub only logs the call.
     */
    public void resume() {
        Log.i("UnityPlayer", "resume");
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("UnityPlayer", "UnitySendMessage " + gameObject + "." + method + "(" + message + ")");
    }
}
