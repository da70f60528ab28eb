/*
 * Subclasses still pass the class to parse into; by default onNext ignores the bean and onError
 * writes ret and msg to the error log.
 */
package com.zennolio.gamesdk.net.http;

import com.zennolio.gamesdk.utils.LogUtil;

/**
 * A Callback whose onError only logs, so callers override what they need.
 */
public abstract class CallBackAdapter<T> extends Callback<T> {

    public CallBackAdapter(Class<T> clazz) {
        super(clazz);
    }

    @Override
    protected void onError(int ret, String msg) {
        LogUtil.e("request error " + ret + ": " + msg);
    }

    @Override
    protected void onNext(T t) {
    }
}
