/*
 * Handles taps on the floating button. After reporting an interval event, a tap either opens the
 * web activity, shows one cached user-center dialog, or toggles one of two lazily built FloatMenu
 * popups beside the button. Global settings and the side last passed to setPosition decide which
 * of these happens. When a menu opens, message 10020 goes out through the shared Handler so the
 * owner can react. resumePop and destory tear down the menus and the short timer that calls back
 * into FloatViewOntouch on the UI thread.
 */
package com.zennolio.gamesdk.floatView;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;

import com.zennolio.game.sdk.utils.XXHttpUtils;
import com.zennolio.gamesdk.dialog.UserCenterDialog;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.utils.NotchUtils;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.logreport.LogReportUtils;
import com.zennolio.skin.redpacket.activity.XxWebActivity_redpacket;
import com.zennolio.skin.redpacket.constant.MethodConstant;

import java.util.Timer;
import java.util.TimerTask;

public class FloatMenuOnClick implements View.OnClickListener {

    private Context mContext;
    private Handler mHandler;
    private ImageButton mFloatView;
    private View mParentView;
    private TimerTask mTimerTask;
    private Timer ResumeTimer; //菜单恢复常规状态

    /**
     * Each menu is created on the first tap for its side and then reused; destory and resumePop
     * only dismiss them and never clear these fields.
     */
    private FloatMenu mViewLeft;
    private FloatMenu mViewRight;

    private int[] mLocation;
    private boolean mIsPopShow = false;

    /**
     * Selects which menu onClick toggles: 10026 picks the left menu and 10022 the right, the same
     * values FloatView passes to setPosition.
     */
    private int mPosition = 10026;
    /**
     * One instance is reused across taps so the checks in onClick can tell whether it is already
     * attached.
     */
    private DialogFragment userCenterDialog;

    /**
     * The context must be an Activity, since onClick casts it to reach the fragment manager and
     * the window's decor view.
     */
    public FloatMenuOnClick(Context context, Handler handler, ImageButton floatView, View parentView) {
        mContext = context;
        mHandler = handler;
        mFloatView = floatView;
        mParentView = parentView;
    }

    /**
     * 获取 wm悬浮图标的坐标
     */
    private void getPoint() {
        // Stores the button's screen position; in portrait on a device with a notch, when the
        // manifest flag android.notch_support is false, the status bar height is subtracted from
        // y.
        mLocation = new int[2];
        mFloatView.getLocationOnScreen(mLocation);
        boolean notch = XXHttpUtils.getBooleanFromMateData(mContext, "android.notch_support");
        if (XxUtils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT
                && NotchUtils.hasNotch(mContext) &&
                !notch) {
            mLocation[1] = mLocation[1] - NotchUtils.getStatusBarHeight(mContext);
        }
    }

    /**
     * Can be called more than once: each popup is dismissed only while showing, and the timer and
     * task are cancelled and cleared so a second call finds nothing left.
     */
    public void destory() {
        if (mViewLeft != null && mViewLeft.isShowing())
            mViewLeft.dismiss();
        if (mViewRight != null && mViewRight.isShowing())
            mViewRight.dismiss();
        if (ResumeTimer != null) {
            ResumeTimer.cancel();
            ResumeTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    @Override
    public void onClick(View view) {
        // Reported before any branch, so every tap is counted whatever follows.
        LogReportUtils.getDefault().onIntervalReport("150");
        // When this returns true the web activity opens with MIXED_SDK_URL and the logo switch
        // below is skipped entirely.
        if (MethodConstant.MORI_SDK_URL()) {
            XxWebActivity_redpacket.startAct(mContext, XxBaseInfo.MIXED_SDK_URL, "");
            return;
        }

        // redpacket opens the web activity, the five listed values show the user-center dialog,
        // and any other value toggles a FloatMenu.
        switch (XxBaseInfo.gXinxinLogo) {
            case "redpacket":
                XxWebActivity_redpacket.startAct(mContext, XxBaseInfo.MIXED_SDK_URL, "");
                break;
            case "rural":
            case "female":
            case "maoxian":
            case "qiji":
            case "shiqi":
                if (null == userCenterDialog) {
                    userCenterDialog = new UserCenterDialog();
                }
                // Any of these states ends the tap, so the cached dialog is not added again while
                // it is attached, showing or being removed.
                if (userCenterDialog.isAdded()) {
                    return;
                }
                if (userCenterDialog.isVisible()) {
                    return;
                }
                if (userCenterDialog.isRemoving()) {
                    return;
                }
                // The add below sets the tag userCenterDialog, so a non-null tag also counts as
                // added; commitAllowingStateLoss lets the add proceed after the activity saved its
                // state, though the transaction may then be lost on restore.
                if (userCenterDialog.getTag() != null) {
                    return;
                }
                ((Activity) mContext).getFragmentManager()
                        .beginTransaction()
                        .add(userCenterDialog, "userCenterDialog")
                        .commitAllowingStateLoss();
                break;
            default:
                getPoint();
                // Obtained before the switch; if a menu is dismissed or mPosition matches neither
                // case, what stays 0 and the message is still sent, which FloatView's handler
                // passes over apart from its trailing timer check.
                Message msg = mHandler.obtainMessage();
                switch (mPosition) {
                    case 10026:
                        // Each tap toggles: a showing menu is dismissed, otherwise it is placed
                        // next to the button.
                        if (mViewLeft == null) {
                            mViewLeft = new FloatMenu(mContext, mHandler, mFloatView, FloatMenu.LEFT);
                        }
                        if (mViewLeft != null) {
                            if (mViewLeft.isShowing()) {
                                mViewLeft.dismiss();
                            } else {
                                int[] location = new int[2];
                                mFloatView.getLocationOnScreen(location);
                                int widgetX = location[0];
                                int widgetY = location[1];
                                int padding = XxUtils.dip2px(mContext, 55.0f);
                                // From Android O the menu is anchored below the button with
                                // showAsDropDown; offsetX is dip2px(55) minus dip2px(26), and
                                // offsetY, dip2px(55) plus dip2px(-1.3), is negated so the menu is
                                // lifted up toward the button's top.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    int offsetX = padding - XxUtils.dip2px(mContext, 26);
                                    int offsetY =
                                            padding +
                                                    XxUtils.dip2px(mContext, -1.3f);
                                    mViewLeft.showAsDropDown(mFloatView, offsetX, -offsetY);
                                } else {
                                    int offsetX = padding - XxUtils.dip2px(mContext, 26);
                                    int offsetY = -XxUtils.dip2px(mContext, -1.0f);
                                    mViewLeft.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.NO_GRAVITY,
                                            widgetX + offsetX, widgetY + offsetY);
                                }
                                // The chat tip is refreshed each time the menu opens; what 10020
                                // with obj true then reports the menu as shown.
                                mViewLeft.setOnlineChatTip();
                                msg.obj = true;
                                msg.what = 10020;
                            }
                        }
                        break;
                    case 10022:
                        if (mViewRight == null) {
                            mViewRight = new FloatMenu(mContext, mHandler, mFloatView, FloatMenu.RIGHT);
                        }
                        if (null != mViewRight) {
                            if (mViewRight.isShowing()) {
                                mViewRight.dismiss();
                            } else {
                                int[] location = new int[2];
                                mFloatView.getLocationOnScreen(location);
                                int widgetX = location[0];
                                int widgetY = location[1];
                                int padding = XxUtils.dip2px(mContext, 55.0f);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    int offsetX = padding - XxUtils.dip2px(mContext, 26);
                                    int offsetY =
                                            padding +
                                                    XxUtils.dip2px(mContext, -1.3f);
                                    // A popup that has never been laid out reports width 0, and
                                    // this menu needs its width to extend leftward from the
                                    // button.
                                    int width = mViewRight.getView().getWidth();
                                    if (width == 0) {
                                        // 菜单尚未测量，先在屏幕外显示一次，测量后再重新点击
                                        mViewRight.getView().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Log.e("xinxin", mViewRight.getView().getWidth() + "fuck");
                                                mViewRight.dismiss();
                                                mFloatView.performClick();
                                            }
                                        });
                                        mViewRight.showAsDropDown(mFloatView, 10000, 10000);
                                    } else {
                                        // The x offset is minus the width plus dip2px(24): with a
                                        // 300 px menu and dip2px(24) of 48 it is -252, so the menu
                                        // starts 252 px left of the button's left edge.
                                        mViewRight.showAsDropDown(mFloatView, -width + XxUtils.dip2px(mContext, 24.0f), -offsetY);
                                    }
                                } else {
                                    // Before O the right menu uses RIGHT|TOP gravity, so offsetX
                                    // (dip2px of 55 minus 24) counts in from the screen's right
                                    // edge, and y is the button's screen y plus a small shift.
                                    int offsetX = padding - XxUtils.dip2px(mContext, 24);
                                    int offsetY = -XxUtils.dip2px(mContext, -0.5f);
                                    mViewRight.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.RIGHT | Gravity.TOP,
                                            offsetX, widgetY + offsetY);
                                }
                                mViewRight.setOnlineChatTip();
                                msg.obj = true;
                                msg.what = 10020;
                            }
                        }
                        break;
                    default:
                        break;
                }
                // FloatView's handler sets its menu flag and stops the shrink timer when what is
                // 10020.
                mHandler.sendMessage(msg);
        }
    }

    /**
     * Closes both menus, shows the button again and replaces any earlier resume timer, so only the
     * latest call's task fires, 100 ms later.
     */
    public void resumePop() {
        if (mFloatView != null) {
            if (mViewRight != null && mViewRight.isShowing()) {
                mViewRight.dismiss();
            }
            if (mViewLeft != null && mViewLeft.isShowing()) {
                mViewLeft.dismiss();
            }
            mFloatView.setVisibility(View.VISIBLE);
            if (ResumeTimer != null) {
                ResumeTimer.cancel();
            }
            ResumeTimer = new Timer();
            mTimerTask = new TimerTask() {

                @Override
                public void run() {
                    // TimerTask runs on the timer's own thread, so floatViewToGo is posted to the
                    // button's UI thread rather than called here.
                    mFloatView.post(new Runnable() {
                        @Override
                        public void run() {
                            FloatViewOntouch.getInstance().floatViewToGo();
                        }
                    });
                    // This cancels only the task, not ResumeTimer. The next resumePop or destory
                    // cancels the timer.
                    cancel();
                }
            };
            ResumeTimer.schedule(mTimerTask, 100L);
        }

    }

    /**
     * Both values dismiss the menus; only true also clears mIsPopShow. FloatView passes true when
     * hiding the layout on 10002, and false on 10017 and when the device is flipped face down.
     */
    public void setPopToHint(boolean hint) {
        if (hint) {
            mIsPopShow = false;
        }
        if (mViewLeft != null && mViewLeft.isShowing()) {
            mViewLeft.dismiss();
        }
        if (mViewRight != null && mViewRight.isShowing()) {
            mViewRight.dismiss();
        }
    }

    /**
     * FloatView calls this from its handler with 10026 or 10022 when the button settles on a side,
     * and resets it to 10026 on teardown.
     */
    public void setPosition(int position) {
        this.mPosition = position;
    }

}
