/*
 * Shows the SqSdk splash screen on a black background. When the SDK reports that the splash has
 * stopped, it starts GameActivity with no transition animation and finishes itself, so it does not
 * stay on the back stack.
 */
package com.pridevio.bt.sdk;

import android.content.Intent;
import android.graphics.Color;

import com.sqsdk.sdk.SqSplashActivity;
import com.pridevio.bt.GameActivity;
import com.pridevio.bt.Tools;

public class SDK_ShouQu_SplashActivity extends SqSplashActivity {
    @Override
    public void onSqSplashStop() {
        Tools.Logger("手趣闪屏结束");
        Intent intent = new Intent(SDK_ShouQu_SplashActivity.this, GameActivity.class);
        startActivity(intent);
        this.overridePendingTransition(0, 0);
        this.finish();
    }

    /**
     * 开屏背景颜色
     *
     * @return 背景颜色
     */
    @Override
    public int getSqBackgroundColor() {
        return Color.BLACK;
    }
}
