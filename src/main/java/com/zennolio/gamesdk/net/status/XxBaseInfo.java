/*
 * Static fields with no locking, shared by the whole SDK, so each value depends on which setup
 * step last wrote it. Strings start null except gXinxinLogo, and gSessionObj stays null until
 * login.
 */
package com.zennolio.gamesdk.net.status;

import com.zennolio.gamesdk.net.model.LoginReturn;

/**
 * The SDK's global configuration and session state.
 */
public class XxBaseInfo {

    public static String gAppId;
    public static String gAppKey;
    public static String gChannelId;
    public static String MIXED_SDK_URL;
    public static String gDes;
    public static String gOAId;
    /**
     * The skin: mori, redpacket, rural, maoxian, female, qiji, shiqi, or "" for the plain one.
     */
    public static String gXinxinLogo = "";
    public static boolean isYsdk;
    public static boolean SDK_ENTER_BY_URL;
    public static int gAgreementChecked;
    public static LoginReturn gSessionObj;
}
