/*
 * Runs the show-an-advert sequence: pick an advert implementation, initialize it if needed, load
 * it behind a loading dialog, then show it. showAdvert reuses the current advert when it reports
 * isInitSuccess; otherwise it builds a new one and calls initAdvert. A successful init leads into
 * loadAndShowAdvert, whose onLoad calls show with the caller's callback. Init and load failures
 * are each retried twice, sharing one static retryCount that every success or final failure resets
 * to 0, so only the third failure in a row reaches the caller's onError. The manager is a lazily
 * created singleton holding the current advert and the retry timer.
 */
package com.zennolio.advert;

import android.app.Activity;
import android.util.Log;

import com.zennolio.gamesdk.widget.XxLoadingDialog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 广告管理类
 */
public class XXAdvertManager {

    private static final String TAG = "xinxinAdv";

    private XXAbstractAdvert xxAdvert;

    private Timer retryTimer;

    /**
     * Shared by init and load retries; because a success resets it, each stage starts fresh.
     * Example: init fails twice (count 2), then succeeds (reset to 0), so load still gets two
     * retries.
     */
    private static int retryCount = 0;

    private static XXAdvertManager instance;

    private XXAdvertManager() {

    }


    /**
     * Created on the first call; later calls return the same manager.
     */
    public static XXAdvertManager getInstance() {
        if (instance == null) {
            synchronized (XXAdvertManager.class) {
                if (instance == null) {
                    instance = new XXAdvertManager();
                }
            }
        }
        return instance;
    }


    /**
     * Retries without delay: each onError with retryCount below 2 calls initAdvert again on the
     * same advert. A count going 0, 1, 2 gives three attempts before the error reaches the caller.
     */
    private void initAdvert(final Activity activity, final IXXAdvertCallback callback) {

        xxAdvert.init(activity, new XXAdvertCallback() {
            @Override
            public void onInit() {
                super.onInit();
                retryCount = 0;
                Log.i(TAG, "ad init success");
                // The caller hears onInit before loading starts; the loading dialog then stays up
                // until a load succeeds or finally fails.
                callback.onInit();
                showLoadingDialog(activity);
                loadAndShowAdvert(activity, callback);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                Log.i(TAG, "init error:" + msg);
                if (retryCount < 2) {
                    retryCount++;
                    Log.i(TAG, "advert retry init count: " + retryCount);
                    initAdvert(activity, callback);
                } else {
                    retryCount = 0;
                    Log.e(TAG, "advert init failed after retry 3 count");
                    callback.onError(code, msg);
                }
            }
        });
    }

    /**
     * Load retries use the same limit as init, but each waits 500 ms; the loading dialog stays
     * visible across retries and is cancelled only on success or the final failure.
     */
    private void loadAndShowAdvert(final Activity activity, final IXXAdvertCallback callback) {
        xxAdvert.load(activity, new XXAdvertCallback() {
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                Log.i(TAG, "load error:" + msg);
                if (retryCount < 2) {
                    retryCount++;
                    Log.i(TAG, "advert retry load count: " + retryCount);
                    // Load retries wait 500 ms and then hop back to the UI thread, because Timer
                    // runs its tasks on its own background thread. The previous retry's timer,
                    // whose task has run, is cancelled so its thread ends.
                    if (retryTimer != null) {
                        retryTimer.cancel();
                    }
                    retryTimer = new Timer();
                    retryTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadAndShowAdvert(activity, callback);
                                }
                            });
                        }
                    }, 500);
                } else {
                    cancelLoadingDialog(activity);
                    retryCount = 0;
                    Log.e(TAG, "advert load failed after retry 3 count");
                    callback.onError(code, msg);
                }
            }

            @Override
            public void onLoad() {
                cancelLoadingDialog(activity);
                Log.i(TAG, "load success");
                retryCount = 0;
                callback.onLoad();
                // show receives the caller's own callback, so later advert events target the
                // caller directly rather than the manager.
                xxAdvert.show(activity, callback);
            }
        });
    }


    /**
     * Dialog work is posted through runOnUiThread, which runs immediately when already on the UI
     * thread and is queued otherwise.
     */
    private void showLoadingDialog(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                XxLoadingDialog.showDialogForLoading(activity);
            }
        });
    }

    private void cancelLoadingDialog(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                XxLoadingDialog.cancelDialogForLoading();
            }
        });
    }

    /**
     * 获取广告对象
     */
    private XXAbstractAdvert getAdvertObj() {
        // Looks up the implementation class by name at runtime; a missing class or failed
        // instantiation is printed and falls back to XXTestAdvert, so the result is never null.
        XXAbstractAdvert advert = null;
        try {
            Class cls = Class.forName("com.xx.advert.impl.XXAdvert");
            Log.i(TAG, "run channel ad");
            advert = (XXAbstractAdvert) cls.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        if (advert == null) {
            advert = new XXTestAdvert();
        }
        return advert;
    }


    /**
     * Clears the advert's callback and stops any pending load retry; the advert object and
     * retryCount are kept, so a later showAdvert may reuse an already initialized advert.
     */
    public void destroy() {
        if (xxAdvert != null) {
            xxAdvert.destroy();
        }
        if (retryTimer != null) {
            retryTimer.cancel();
            retryTimer = null;
        }


    }

    public void showAdvert(final Activity activity, final IXXAdvertCallback callback) {
        // Null before the first call; an advert whose init never succeeded is replaced by a new
        // instance rather than initialized again.
        if(xxAdvert != null && xxAdvert.isInitSuccess()) {
            Log.i(TAG, "xinxin advert has init success");
            showLoadingDialog(activity);
            loadAndShowAdvert(activity, callback);
            return;
        }
        xxAdvert = getAdvertObj();
        initAdvert(activity, callback);
    }
}
