// Stand-in for the 9377 (jsmaster) channel SDK's splash screen, not the real SDK.
package com.lib.jsmaster.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Shows a plain black screen, then calls onSplashFinish once the activity is up.
 */
public class JSMasterSplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onSplashBefore(this, savedInstanceState);
        View view = new View(this);
        view.setBackgroundColor(Color.BLACK);
        setContentView(view);
        new Handler(Looper.getMainLooper()).post(this::onSplashFinish);
    }

    public void onSplashBefore(Context context, Bundle savedInstanceState) {
    }

    public void onSplashFinish() {
    }
}
