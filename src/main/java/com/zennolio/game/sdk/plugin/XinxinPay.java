package com.zennolio.game.sdk.plugin;

import com.zennolio.game.sdk.XXPayParams;
import com.zennolio.game.sdk.XXSDK;

/**
 * Pay call of the channel plugin on non-XX channels. No plugin is bundled, so the order stays
 * unpaid and the failure is reported.
 */
public class XinxinPay {

    private static XinxinPay mInstance;

    public static synchronized XinxinPay getInstance() {
        if (mInstance == null) {
            mInstance = new XinxinPay();
        }
        return mInstance;
    }

    public void pay(XXPayParams params) {
        XXSDK.getInstance().onResult(11, "pay fail: no channel plugin");
    }
}
