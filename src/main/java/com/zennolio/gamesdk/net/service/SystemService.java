/*
 * Every public method funnels into upload, which logs locally and then posts the type, the tagged
 * message and the client time. The Thread-suffixed names run the same upload as the others; no
 * thread is started here.
 */
package com.zennolio.gamesdk.net.service;

import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.utils.LogUtil;

/**
 * Sends diagnostics to the server's log endpoint (type 1 error, 2 info); the answer is ignored.
 */
public class SystemService {

    private static SystemService mInstance;

    public SystemService() {
    }

    public static synchronized SystemService getInstance() {
        if (mInstance == null) {
            mInstance = new SystemService();
        }
        return mInstance;
    }

    /**
     * The message is sent as "tag: msg", the same text as the local log line, and error_time is
     * epoch milliseconds as a decimal string. No callback is attached to the request.
     */
    private void upload(String type, String tag, String msg) {
        LogUtil.e(tag + ": " + msg);
        XxHttpUtils.getInstance().post().url(BaseService.getInstance().SDK_ERRORLOG_URL())
                .addParams("type", type)
                .addParams("msg", tag + ": " + msg)
                .addParams("error_time", System.currentTimeMillis() + "")
                .build()
                .execute();
    }

    public void upErrorToServer(String tag, String msg) {
        upload("1", tag, msg);
    }

    public void upErrorToServerThread(String tag, String msg) {
        upload("1", tag, msg);
    }

    public void upInfoToServerThread(String tag, String msg) {
        upload("2", tag, msg);
    }
}
