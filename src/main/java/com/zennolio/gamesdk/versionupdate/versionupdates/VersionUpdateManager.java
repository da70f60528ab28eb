/*
 * A lazily created instance sends the app's own version code to the server. When the answer names
 * a higher code, it passes the APK URL and description to DownloadManagerUtils.
 */
package com.zennolio.gamesdk.versionupdate.versionupdates;

import android.app.Activity;

import com.zennolio.gamesdk.base.CommonFunctionUtils;
import com.zennolio.gamesdk.net.http.CallBackAdapter;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.VersionBean;
import com.zennolio.gamesdk.utils.DownloadManagerUtils;

/**
 * The APK update check (do=checkVersion): when the server publishes a newer version code than the
 * app's, its APK downloads in DownLoadDialog.
 */
public class VersionUpdateManager {

    private static VersionUpdateManager mInstance;

    public static synchronized VersionUpdateManager getDefault() {
        if (mInstance == null) {
            mInstance = new VersionUpdateManager();
        }
        return mInstance;
    }

    public void checkVersion(final Activity activity) {
        // Read once and captured, so the comparison below uses the same number that was sent.
        final int versionCode = CommonFunctionUtils.getVersionCode(activity);
        XxHttpUtils.getInstance().postBASE_URL().addDo("checkVersion")
                .addParams("versionCode", String.valueOf(versionCode))
                .build()
                .execute(new CallBackAdapter<VersionBean>(VersionBean.class) {
                    @Override
                    protected void onNext(VersionBean bean) {
                        // The test is strictly greater: server 12 against app 11 starts a
                        // download, while 11 or lower does nothing. Without an answer reaching
                        // onNext, nothing is downloaded.
                        if (bean.getVersion_code() > versionCode) {
                            DownloadManagerUtils.getInstance().download(activity, bean.getUrl(), bean.getDesc());
                        }
                    }
                });
    }
}
