/*
 * onResponse reads ret and msg with org.json and then parses the same body with Gson. If either
 * step throws, only onError(RET_ERROR) runs, so each response reaches exactly one hook. onFailure
 * forwards transport errors to onError unchanged.
 */
package com.zennolio.gamesdk.net.http;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Parses the whole response body into T with Gson and dispatches on the envelope's "ret"
 * (see XxHttpUtils): 1 -> onNext, XxHttpUtils.RET_SM -> onErrorBySm, anything else -> onError.
 */
public abstract class Callback<T> extends CommomCallBack {

    private final Class<T> mClass;

    public Callback(Class<T> clazz) {
        mClass = clazz;
    }

    protected abstract void onError(int ret, String msg);

    protected abstract void onNext(T t);

    /**
     * The anti-addiction ("sm") status; the body is still parsed.
     */
    public void onErrorBySm(T t) {
    }

    @Override
    public void onResponse(String body) {
        int ret;
        String msg;
        T t;
        try {
            JSONObject json = new JSONObject(body);
            // A body without ret counts as RET_ERROR and ends in onError with its msg.
            ret = json.optInt("ret", XxHttpUtils.RET_ERROR);
            msg = json.optString("msg");
            // Parsed before the dispatch, so a body Gson cannot map fails as a parse error even
            // when ret is not 1.
            t = new Gson().fromJson(body, mClass);
        } catch (Exception e) {
            onError(XxHttpUtils.RET_ERROR, "数据解析异常");
            return;
        }
        if (ret == XxHttpUtils.RET_OK) {
            onNext(t);
        } else if (ret == XxHttpUtils.RET_SM) {
            onErrorBySm(t);
        } else {
            onError(ret, msg);
        }
    }

    @Override
    public void onFailure(int ret, String msg) {
        onError(ret, msg);
    }
}
