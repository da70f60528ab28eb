/*
 * Every switch call re-reads and re-parses the stored JSON, so a newly saved config takes effect
 * on the next call, with no caching here.
 */
package com.zennolio.gamesdk.utils;

import com.google.gson.Gson;
import com.zennolio.game.sdk.XXSDKContext;
import com.zennolio.gamesdk.net.model.LoginConfigBean;

/**
 * The switches of the login config kept under SP "LOGINDATA"; before any login config all are off.
 */
public class DataUtil {

    private static DataUtil mInstance;

    public static synchronized DataUtil getInstance() {
        if (mInstance == null) {
            mInstance = new DataUtil();
        }
        return mInstance;
    }

    public LoginConfigBean.DataBean getLoginConfig() {
        LoginConfigBean.DataBean data = null;
        try {
            // Empty stored text parses to null and malformed text throws; both cases end in an
            // empty DataBean below.
            data = new Gson().fromJson((String) SPUtils.get(XXSDKContext.getContext(), "LOGINDATA", ""), LoginConfigBean.DataBean.class);
        } catch (Exception e) {
            LogUtil.e("LOGINDATA: " + e.getMessage());
        }
        // An empty DataBean has every int at 0, so ALIHB_SWITCH and GIFT_RED_TIP_SWITCH give 0 and
        // LOGIN_ACTIVITY_SWITCH gives false.
        return data == null ? new LoginConfigBean.DataBean() : data;
    }

    public int ALIHB_SWITCH() {
        return getLoginConfig().getAlihb_switch();
    }

    public boolean LOGIN_ACTIVITY_SWITCH() {
        return getLoginConfig().getLogin_activity_switch() == 1;
    }

    public int GIFT_RED_TIP_SWITCH() {
        return getLoginConfig().getGift_red_tip_switch();
    }
}
