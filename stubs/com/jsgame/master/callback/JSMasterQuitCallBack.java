// Stand-in for the 9377 (jsmaster) channel SDK's quit callback, not the real SDK.
package com.jsgame.master.callback;

public interface JSMasterQuitCallBack {
    void quit();

    void cancel();
}
