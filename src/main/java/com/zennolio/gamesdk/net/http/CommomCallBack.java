package com.zennolio.gamesdk.net.http;

/**
 * What XxHttpUtils hands a finished request to; both methods run on the main thread.
 */
public abstract class CommomCallBack {

    /**
     * The response body of a request that reached the server (HTTP 2xx).
     */
    public abstract void onResponse(String body);

    /**
     * The request itself failed: no connection, an HTTP error status, or an unreadable body.
     */
    public abstract void onFailure(int ret, String msg);
}
