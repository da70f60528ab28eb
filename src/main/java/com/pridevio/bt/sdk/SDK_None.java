/*
 * Implements SDKInterface with no external SDK behind it. Every game request and lifecycle call is
 * empty, except that ExecCmd returns "" and UploadUserData returns null. onCreate logs and calls
 * scb.InitSuccess() at once, so SetCallbacks must have run first. DoInit sends nothing, so this
 * class never delivers a "DoInit" callback to the game.
 */
package com.pridevio.bt.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.pridevio.bt.Tools;

public class SDK_None implements SDKInterface {
    @Override
    public void DoInit() {

    }

    @Override
    public String ExecCmd(String action, String data) {
        return "";
    }

    @Override
    public void Login(String jsonStr) {

    }

    @Override
    public void Logout(String jsonStr) {

    }

    @Override
    public void Pay(String jsonStr) {

    }

    @Override
    public void SetCallbacks(Callbacks callbacks) {
        // Must come before onCreate; with scb still null, the InitSuccess call there throws
        // NullPointerException.
        scb = callbacks;
    }

    @Override
    public String UploadUserData(String jsonStr) {
        return null;
    }

    Callbacks scb;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Tools.Logger("SDK_None");
        // Init is reported as successful at once, since there is nothing to wait for.
        scb.InitSuccess();
    }

    @Override
    public Context attachBaseContext(Context newBase) {
        // No context wrapping is done, and null is returned.
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void dispatchTouchEvent(MotionEvent event) {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // No key is handled; false is returned for every key.
        return false;
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    // 保存实例存储结束
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    // 重新从实例存储中读取
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }
}
