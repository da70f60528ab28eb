package com.zennolio.game.sdk.plugin;

import com.zennolio.game.sdk.XXSDK;
import com.zennolio.game.sdk.XXUserExtraData;
import com.zennolio.gamesdk.utils.LogUtil;

/**
 * User calls of the channel plugin on non-XX channels. No plugin is bundled: logout and exit are
 * reported at once, the rest is only logged.
 */
public class XinxinUser {

    private static XinxinUser mInstance;

    public static synchronized XinxinUser getInstance() {
        if (mInstance == null) {
            mInstance = new XinxinUser();
        }
        return mInstance;
    }

    public boolean isSupport(String method) {
        return false;
    }

    public void login() {
        LogUtil.e("login: no channel plugin");
    }

    public void logout() {
        XXSDK.getInstance().onResult(8, "logout success");
    }

    public void exit() {
        XXSDK.getInstance().onResult(34, "exit success");
    }

    public void forceVerify() {
        LogUtil.e("forceVerify: no channel plugin");
    }

    public void bindPhone() {
        LogUtil.e("bindPhone: no channel plugin");
    }

    public void submitExtraData(XXUserExtraData data) {
        LogUtil.i("submitExtraData: no channel plugin");
    }
}
