// Stand-in for the ChuangYue ZiXiao (zixiaosdk) channel SDK's callback, not the real SDK: the ChuangYue SDK's.
package com.zixiaosdk.listener;

public interface CYJHPlatFormCallBackListener extends com.chenyousdk.listener.CYJHPlatFormCallBackListener {
}
