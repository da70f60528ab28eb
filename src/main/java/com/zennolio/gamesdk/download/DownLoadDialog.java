/*
 * Shows update-download progress in a dialog that cannot be cancelled. The dialog subscribes to
 * EventBus in initView and unsubscribes in onDestroy. Each DownLoadBean event received on the main
 * thread updates the progress bar, the percent text and the size text. When the download
 * completes, the progress area is hidden and the confirm button appears; tapping it asks
 * DownloadManagerUtils to install the APK. The hint text is read only in initView, so setTextHint
 * has to be called before the view is created.
 */
package com.zennolio.gamesdk.download;

import android.app.DownloadManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zennolio.gamesdk.dialog.BaseDialogFragment;
import com.zennolio.gamesdk.download.bean.DownLoadBean;
import com.zennolio.gamesdk.utils.DownloadManagerUtils;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.mobile.eventbus.event.EventBus;

public class DownLoadDialog extends BaseDialogFragment implements View.OnClickListener {


    private TextView xinxin_tv_confirm;
    private TextView xinxin_tv_hint;
    private TextView xinxin_tv_percent;
    private LinearLayout xinxin_ll_progress;
    private ProgressBar xinxin_progress;
    private TextView xinxin_zise;
    private String textHint;

    @Override
    public String getLayoutId() {
        return "xinxin_dialog_download";
    }

    @Override
    public void initView(View view) {
        // Registering here is paired with unregistering in onDestroy, so events stop once the
        // fragment is destroyed.
        EventBus.getDefault().register(this);
        xinxin_ll_progress = (LinearLayout) view.findViewById(XxUtils.addRInfo("id", "xinxin_ll_progress"));
        xinxin_progress = (ProgressBar) view.findViewById(XxUtils.addRInfo("id", "xinxin_progress"));
        xinxin_tv_confirm = (TextView) view.findViewById(XxUtils.addRInfo("id", "xinxin_tv_confirm"));
        xinxin_tv_hint = (TextView) view.findViewById(XxUtils.addRInfo("id", "xinxin_tv_hint"));
        xinxin_tv_percent = (TextView) view.findViewById(XxUtils.addRInfo("id", "xinxin_tv_percent"));
        xinxin_zise = (TextView) view.findViewById(XxUtils.addRInfo("id", "xinxin_zise"));
        xinxin_tv_hint.setText(textHint);
        xinxin_tv_confirm.setOnClickListener(this);
        setCancelable(false);

    }

    @Override
    public void onClick(View v) {
        if (v == xinxin_tv_confirm) {
            DownloadManagerUtils.getInstance().installApk();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Before the view exists, xinxin_progress is null and events are ignored.
     */
    public void onEventMainThread(DownLoadBean item) {
        if (xinxin_progress != null && (item != null)) {
            xinxin_progress.setProgress(item.getUpdateProgress());
            xinxin_tv_percent.setText(item.getUpdateProgress() + "%");
            long downLoadByte = item.getDownloadBytes();
            // Downloaded size is cut down to two decimals in MB and total size to whole MB.
            // Example: 5,767,168 of 10,485,760 bytes gives 576,716,800 / 1024 / 1024 = 550, so
            // 5.5, against a total of 10, shown as "5.5M/10M".
            float downloadedMb = (float) (downLoadByte * 100 / 1024 / 1024) / 100;
            int totalMb = (int) (item.getTotalBytes() / 1024 / 1024);
            // Clamping stops the downloaded figure from passing the whole-MB total, so 10.5 MB of
            // 10.9 MB shows "10.0M/10M".
            downloadedMb = downloadedMb > totalMb ? totalMb : downloadedMb;
            String downSize = downloadedMb + "M" + "/" + totalMb + "M";
            xinxin_zise.setText(downSize);

            // Either a successful status or 100% progress is enough to switch to the confirm
            // button.
            if (item.getStatus() == DownloadManager.STATUS_SUCCESSFUL || item.getUpdateProgress() == 100) {
                xinxin_ll_progress.setVisibility(View.GONE);
                xinxin_tv_confirm.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setTextHint(String textHint) {
        this.textHint = textHint;
    }
}
