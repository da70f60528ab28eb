package com.pridevio.bt.jarsetting;

/**
 * Per-build switches.
 */
public class JarSettingConfig {
    //在attachBaseContext中创建SDK，让SDK包装Context
    public static boolean NeedPreCreateSDK = false;
    //设置SSL的HostnameVerifier
    public static boolean NeedSetHostnameVerifier = false;
}
