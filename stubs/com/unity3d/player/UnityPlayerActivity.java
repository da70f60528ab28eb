// Stand-in for the Unity engine's host activity (com.unity3d.player.UnityPlayerActivity): no engine
// runs here; it only holds the player view and keeps UnityPlayer.currentActivity.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {
    protected UnityPlayer mUnityPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        UnityPlayer.currentActivity = this;
    }

    // The engine gets the back key; the activity is not finished by it.
    @Override
    public void onBackPressed() {
    }
}
