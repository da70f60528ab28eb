/*
 * Route fragments for one web site, each appended to the page URL in
 * XxWebActivity_redpacket.onCreate. MORI_SDK_URL folds two global settings into one check.
 */
package com.zennolio.skin.redpacket.constant;

import com.zennolio.gamesdk.net.status.XxBaseInfo;

/**
 * The pages of the mixed-SDK web site, appended to its URL.
 */
public class MethodConstant {

    public static final String NOTIC = "#/notice";
    public static final String REDPACKET = "#/redpacket";
    public static final String GIFTBAG = "#/giftbag";
    public static final String REAL_NAME = "#/realname";
    public static final String BIND_PHONE = "#/bindphone";
    public static final String CHAT = "#/chat";

    /**
     * True when the mori skin is entered through the web site (meta-data XINXIN_SDK_URL).
     */
    public static boolean MORI_SDK_URL() {
        // The literal comes first, so a null gXinxinLogo gives false instead of throwing.
        return "mori".equals(XxBaseInfo.gXinxinLogo) && XxBaseInfo.SDK_ENTER_BY_URL;
    }
}
