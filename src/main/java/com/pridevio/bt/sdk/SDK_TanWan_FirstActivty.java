/*
 * A launch screen that shows the TanWan agreement and, once the player accepts, opens GameActivity
 * and closes itself.
 */
package com.pridevio.bt.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pridevio.bt.GameActivity;
import com.pridevio.tanwansdkwrap.TanWanSDKWrap;
import com.pridevio.tanwansdkwrap.TwSDKAgreementCallBackWrap;

public class SDK_TanWan_FirstActivty  extends Activity {
    
    /**
     * Opens GameActivity with no transition animation, then finishes so Back does not return here.
     */
    public void JumpToGameActivity()
    {

        Intent intent = new Intent(SDK_TanWan_FirstActivty.this , GameActivity.class);
        startActivity(intent);
        overridePendingTransition(0,0);
        SDK_TanWan_FirstActivty.this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Activity me=this;

        TanWanSDKWrap.showAgreement(this, new TwSDKAgreementCallBackWrap() {
            @Override
            public void onAccept() {

                // The jump is posted with runOnUiThread, so the activity change happens on the UI
                // thread whichever thread calls onAccept.
                me.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JumpToGameActivity();
                    }
                });

            }
        });
    }
}
