// Stand-in for the ShouQu (sqsdk) channel SDK's splash screen, not the real SDK.
package com.sqsdk.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Shows a plain screen in getSqBackgroundColor, then calls onSqSplashStop once the activity is up.
 */
public class SqSplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = new View(this);
        view.setBackgroundColor(getSqBackgroundColor());
        setContentView(view);
        new Handler(Looper.getMainLooper()).post(this::onSqSplashStop);
    }

    public void onSqSplashStop() {
    }

    public int getSqBackgroundColor() {
        return Color.WHITE;
    }
}
