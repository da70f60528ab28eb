/*
 * One popup instance is shared through getInstance; startFloatView inflates it and shows it over
 * the given activity, and onDestroyFloatView closes it.
 */
package com.zennolio.gamesdk.floatView;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.skin.redpacket.activity.XxWebActivity_redpacket;

/**
 * The coupon-activity float button (layout xinxin_activity_floatwindow) at the right edge, shown
 * after login when the login config asks for it; a click opens the activity's page.
 */
public class ActivityFloatView extends PopupWindow {

    private static ActivityFloatView mInstance;

    public static synchronized ActivityFloatView getInstance() {
        if (mInstance == null) {
            mInstance = new ActivityFloatView();
        }
        return mInstance;
    }

    public void startFloatView(final Activity activity, final String url) {
        // A second call while the popup is showing does nothing, so the page from the first call
        // stays bound to the button.
        if (isShowing()) {
            return;
        }
        View view = LayoutInflater.from(activity).inflate(XxUtils.addRInfo("layout", "xinxin_activity_floatwindow"), null, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XxWebActivity_redpacket.startAct(activity, url, "");
            }
        });
        setContentView(view);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // The decor view's first child only anchors the popup to the activity's window.
        View parent = ((ViewGroup) activity.getWindow().getDecorView()).getChildAt(0);
        // Pinned to the right edge, a third of the way down the screen; e.g. a screen 1920 pixels
        // high puts it 640 pixels from the top.
        showAtLocation(parent, Gravity.TOP | Gravity.RIGHT, 0, XxUtils.getScreenHeight(activity) / 3);
    }

    public void onDestroyFloatView() {
        if (isShowing()) {
            dismiss();
        }
    }
}
