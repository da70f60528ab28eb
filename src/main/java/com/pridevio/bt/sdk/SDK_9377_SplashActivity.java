/*
 * After the JSMasterSplashActivity splash ends, starts GameActivity with no transition animation
 * and finishes the splash, so Back cannot return to it.
 */
package com.pridevio.bt.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lib.jsmaster.sdk.JSMasterSplashActivity;
import com.pridevio.bt.GameActivity;

public class SDK_9377_SplashActivity extends JSMasterSplashActivity {
    public void onSplashFinish() {
        startActivity(new Intent(this, GameActivity.class));
        overridePendingTransition(0, 0);
        finish();
    }

    public void onSplashBefore(Context context, Bundle savedInstanceState) {

    }
}
