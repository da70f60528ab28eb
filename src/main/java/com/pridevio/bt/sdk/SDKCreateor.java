/*
 * Chooses the platform SDK adapter for this build. The name returned by
 * Tools.GetCurrentPlatformName is matched exactly against the case labels, and a fresh instance of
 * the matching SDKInterface implementation is created on every call.
 */
package com.pridevio.bt.sdk;

import com.pridevio.bt.Tools;

public class SDKCreateor {
    public static SDKInterface CreateSDKInstnace()
    {
        String platformSDK = Tools.GetCurrentPlatformName();
        Tools.Logger("platformSDK:"+platformSDK);
        // Both "platformSDK_TanWanFaXing" and "platformSDK_TanWanFaXing_New" yield
        // SDK_TanWan_FaXing_new. Any name that does not match, including one with different letter
        // case, falls to SDK_None. A null name makes the string switch throw NullPointerException.
        switch (platformSDK)
        {
            case "platformSDK_1377":
                return new SDK_1377();
            case "platformSDK_9377":
                return new SDK_9377();
            case "platformSDK_FFOverSea":
                return new SDK_FFOverSea();
            case "platformSDK_TanWanFaXing":
                return new SDK_TanWan_FaXing_new();
            case "platformSDK_ChuangYue":
                return new SDK_ChuangYue();
            case "platformSDK_ChuangYue_ZiXiao":
                return new SDK_ChuangYue_ZiXiao();
            case "platformSDK_BingCheng":
                return new SDK_BingCheng();
            case "platformSDK_37wan":
                return new SDK_37Wan();
            case "platformSDK_MeiAn":
                return new SDK_MeiAn();
            case "platformSDK_BingGuo":
                return new SDK_BingGuo();
            case "platformSDK_KongMing":
                return new SDK_KongMing();
            case "platformSDK_TanWan":
                return new SDK_TanWan();
            case "platformSDK_MengQu":
                return new SDK_MengQu();
            case "platformSDK_TanWanFaXing_New":
                return new SDK_TanWan_FaXing_new();
            case "platformSDK_ShouQu":
                return new SDK_ShouQu();
            case "platformSDK_WanXin":
                return new SDK_WanXin();
            default:
                return new SDK_None();
        }
    }
}
