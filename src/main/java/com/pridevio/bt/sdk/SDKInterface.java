/*
 * Contract for a channel bridge that GameActivity drives. It covers init with a single success
 * callback, account and payment commands with JSON string payloads, a free-form action hook that
 * returns a string, and a one-to-one mirror of the Activity lifecycle, result and input callbacks.
 */
package com.pridevio.bt.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * One channel SDK bridge: GameActivity forwards every lifecycle event and Unity command to it.
 */
public interface SDKInterface {

    /**
     * The only way back from the bridge: it reports a successful init and nothing else.
     */
    interface Callbacks {
        //SDK初始化成功
        void InitSuccess();
    }

    /**
     * Takes the receiver for InitSuccess.
     */
    void SetCallbacks(Callbacks callbacks);

    void DoInit();

    void Login(String jsonStr);

    void Logout(String jsonStr);

    void Pay(String jsonStr);

    String UploadUserData(String jsonStr);

    /**
     * Free-form hook: the bridge reads the action name and returns its answer as a string.
     */
    String ExecCmd(String action, String data);

    //返回null时使用原始的Context
    Context attachBaseContext(Context newBase);

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onConfigurationChanged(Configuration newConfig);

    void onSaveInstanceState(Bundle outState);

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onWindowFocusChanged(boolean hasFocus);

    boolean onKeyDown(int keyCode, KeyEvent event);

    void onBackPressed();

    /**
     * Returns void, so the bridge can watch touches but cannot consume them.
     */
    void dispatchTouchEvent(MotionEvent event);
}
