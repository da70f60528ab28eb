/*
 * get and post return a RequestBuilder that collects the URL, the form fields and an optional
 * loading dialog; build freezes these into a RequestCall. execute shows the loading dialog and
 * runs request on a shared pool of daemon threads. It then posts back to the main handler, which
 * closes the dialog and calls onFailure for a thrown exception or onResponse with the body. The
 * singleton holds no request state, so calls can overlap.
 */
package com.zennolio.gamesdk.net.http;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zennolio.game.sdk.XXSDK;
import com.zennolio.game.sdk.XXSDKContext;
import com.zennolio.game.sdk.verify.XxUser;
import com.zennolio.gamesdk.base.CommonFunctionUtils;
import com.zennolio.gamesdk.net.service.BaseService;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.statistics.util.Util;
import com.zennolio.gamesdk.widget.XxLoadingDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Form requests to the publisher server, sent off the main thread with HttpURLConnection; the
 * callback runs on the main thread.
 *
 * Envelope: every answer is one JSON object whose top level holds the status next to the bean's
 * own fields, and the whole body is parsed into the callback's class:
 *   "ret": 1              success                  -> onNext(bean)
 *   "ret": -100002        anti-addiction ("sm")    -> onErrorBySm(bean), the bean's is_sm_pop,
 *                                                     sm_buttons and sm_message say what to show
 *   "ret": any other      refused                  -> onError(ret, msg)
 *   "msg": text           the reason shown to the user
 * No connection, an HTTP status other than 2xx, or a body that is not JSON -> onError(-1, text).
 *
 * addDo(name) adds the form field "do"; with device info (the default) it also sends appid, mtype,
 * placeid, agent_id, version, sdkversion, os, uuid and oaid, and once logged in the user's uname
 * and session (phpsessid), unless the request sets them itself.
 */
public class XxHttpUtils {

    /**
     * RET_ERROR is also what local failures report, so a callback sees the same -1 for a lost
     * connection as for a server answer of -1.
     */
    public static final int RET_OK = 1;
    public static final int RET_SM = -100002;
    public static final int RET_ERROR = -1;

    private static XxHttpUtils mInstance;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * A cached pool makes threads on demand and reuses idle ones; daemon threads do not keep the
     * process from ending.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "XxHttpUtils");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * Created lazily under the class lock; each request still gets its own builder and call.
     */
    public static synchronized XxHttpUtils getInstance() {
        if (mInstance == null) {
            mInstance = new XxHttpUtils();
        }
        return mInstance;
    }

    public RequestBuilder post() {
        return new RequestBuilder("POST");
    }

    public RequestBuilder get() {
        return new RequestBuilder("GET");
    }

    /**
     * The three presets only fill in the URL from BaseService; the fields still come from addDo
     * and addParams.
     */
    public RequestBuilder postBASE_URL() {
        return post().url(BaseService.getInstance().BASE_URL());
    }

    public RequestBuilder postDATAS_URL() {
        return post().url(BaseService.getInstance().DATAS_URL());
    }

    public RequestBuilder postURL_ORDER_URL() {
        return post().url(BaseService.getInstance().URL_ORDER_URL());
    }

    public static class RequestBuilder {
        private final String mMethod;
        private String mUrl;
        /**
         * The form is sent in insertion order; putting a key again replaces its value but keeps
         * its first position.
         */
        private final Map<String, String> mParams = new LinkedHashMap<>();
        private Activity mProgressActivity;
        private String mProgressMsg;

        RequestBuilder(String method) {
            mMethod = method;
        }

        public RequestBuilder url(String url) {
            mUrl = url;
            return this;
        }

        public RequestBuilder addDo(String action) {
            return addDo(action, true);
        }

        public RequestBuilder addDo(String action, boolean isRequestDeviceInfo) {
            // A second addDo replaces the action, and device fields already present are kept.
            mParams.put("do", action);
            if (isRequestDeviceInfo) {
                Context context = XXSDKContext.getContext();
                addDeviceParam("appid", XxBaseInfo.gAppId);
                addDeviceParam("mtype", XxBaseInfo.gChannelId);
                addDeviceParam("placeid", CommonFunctionUtils.getSiteId(context));
                addDeviceParam("agent_id", CommonFunctionUtils.getAgentId(context));
                addDeviceParam("version", CommonFunctionUtils.getVersion(context));
                addDeviceParam("sdkversion", "3.8.3");
                addDeviceParam("os", "android");
                addDeviceParam("uuid", Util.getDeviceParams(context));
                addDeviceParam("oaid", XxBaseInfo.gOAId);
                XxUser user = XXSDK.getInstance().getUser();
                // Before login, or with no token, neither uname nor phpsessid is sent.
                if (user != null && user.getToken() != null) {
                    addDeviceParam("uname", user.getUsername());
                    addDeviceParam("phpsessid", user.getToken());
                }
            }
            return this;
        }

        private void addDeviceParam(String key, String value) {
            // Fields set before addDo win: addParams("uname", "a").addDo("x") sends a. Fields set
            // after addDo win too, since addParams overwrites.
            if (!mParams.containsKey(key)) {
                mParams.put(key, value);
            }
        }

        public RequestBuilder addParams(String key, String value) {
            mParams.put(key, value);
            return this;
        }

        public RequestBuilder isShowprogressDia(boolean show, Activity activity) {
            return isShowprogressDia(show, activity, "加载中...");
        }

        public RequestBuilder isShowprogressDia(boolean show, Activity activity, String msg) {
            // show false clears the activity, which is what execute checks, so no loading dialog
            // appears.
            mProgressActivity = show ? activity : null;
            mProgressMsg = msg;
            return this;
        }

        public RequestCall build() {
            // The map is copied, so changing the builder afterwards does not alter a call already
            // built.
            return new RequestCall(mMethod, mUrl, new LinkedHashMap<>(mParams), mProgressActivity, mProgressMsg);
        }
    }

    public static class RequestCall {
        private final String mMethod;
        private final String mUrl;
        private final Map<String, String> mParams;
        private final Activity mProgressActivity;
        private final String mProgressMsg;

        RequestCall(String method, String url, Map<String, String> params, Activity progressActivity, String progressMsg) {
            mMethod = method;
            mUrl = url;
            mParams = params;
            mProgressActivity = progressActivity;
            mProgressMsg = progressMsg;
        }

        /**
         * Sends the request and ignores the answer.
         */
        public void execute() {
            // A requested loading dialog still shows and closes; only the callback is skipped.
            execute(null);
        }

        public void execute(final CommomCallBack callBack) {
            if (mProgressActivity != null) {
                // Shown on the calling thread before the work is queued.
                XxLoadingDialog.showDialogForLoading(mProgressActivity, mProgressMsg, true);
            }
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    String body = null;
                    String error = null;
                    try {
                        body = request();
                    } catch (Exception e) {
                        // Any exception, including the HTTP status thrown by request, becomes a
                        // text; e.g. a 500 answer gives "HTTP 500".
                        error = e.getMessage() == null ? e.toString() : e.getMessage();
                    }
                    final String finalBody = body;
                    final String finalError = error;
                    // Both the dialog and the callback are handled on the main thread.
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mProgressActivity != null) {
                                // Closed before the callback check, so a request without a
                                // callback still removes its dialog.
                                XxLoadingDialog.cancelDialogForLoading();
                            }
                            if (callBack == null) {
                                return;
                            }
                            if (finalError != null) {
                                callBack.onFailure(RET_ERROR, "网络异常: " + finalError);
                            } else {
                                callBack.onResponse(finalBody);
                            }
                        }
                    });
                }
            });
        }

        private String request() throws IOException {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> entry : mParams.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
            String target = mUrl;
            if ("GET".equals(mMethod) && form.length() > 0) {
                // GET sends the form in the query: a URL ending in /p gets ?do=x appended, while
                // one already holding ?v=1 gets &do=x.
                target = mUrl + (mUrl.contains("?") ? "&" : "?") + form;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
            try {
                // Connecting and reading may each take up to 15 seconds before throwing, which
                // arrives as onFailure.
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                connection.setRequestMethod(mMethod);
                // Only POST writes a body; the form goes out as UTF-8 with the urlencoded content
                // type.
                if ("POST".equals(mMethod)) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    OutputStream out = connection.getOutputStream();
                    out.write(form.toString().getBytes("UTF-8"));
                    out.close();
                }
                int code = connection.getResponseCode();
                // Any status outside 200–299 throws, so error pages never reach onResponse.
                if (code < 200 || code >= 300) {
                    throw new IOException("HTTP " + code);
                }
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                // Reads the whole body into memory in 4096-byte steps until the stream ends.
                while ((read = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, read);
                }
                in.close();
                // Decoded as UTF-8, whatever charset the server declares.
                return bytes.toString("UTF-8");
            } finally {
                // Runs even when a step above throws, so the connection is always disconnected.
                connection.disconnect();
            }
        }
    }
}
