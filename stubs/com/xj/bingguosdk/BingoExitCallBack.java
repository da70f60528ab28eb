// Stand-in for the BingGuo channel SDK's exit callback, not the real SDK.
package com.xj.bingguosdk;

public interface BingoExitCallBack {
    void onExit(boolean isExit);
}
