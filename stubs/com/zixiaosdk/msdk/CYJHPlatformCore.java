// Stand-in for the ChuangYue ZiXiao (zixiaosdk) channel SDK (init, login, logout, pay, role events, exit), not the
// real SDK. Its surface is the ChuangYue SDK's, so it is that stand-in under its own name and log tag.
package com.zixiaosdk.msdk;

public class CYJHPlatformCore extends com.chenyousdk.msdk.CYJHPlatformCore {
    private static final CYJHPlatformCore instance = new CYJHPlatformCore();

    private CYJHPlatformCore() {
        super("zixiaosdk");
    }

    public static CYJHPlatformCore getInstance() {
        return instance;
    }

    /** Test hook: what switching accounts from the SDK's own screens reports. */
    public static void switchAccount() {
        instance.switchUser();
    }
}
