/*
 * Drags a floating view with the finger, snaps it to the left or right screen edge on release, and
 * reports state changes to a Handler as Message codes. One shared instance comes from getInstance,
 * and setTwFloatViewOntouch must give it the Activity, Handler and FloatView before any touch
 * arrives, since onTouch uses them without null checks. Flags set from outside (small mode, popup
 * shown, timer start) decide whether a gesture moves the view. mScreenX and mScreenY hold the
 * resting position that each drag is offset from.
 */
package com.zennolio.gamesdk.floatView;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.zennolio.gamesdk.utils.XxUtils;

/**
 * 悬浮球的拖动与点击处理
 */
public class FloatViewOntouch implements OnTouchListener {

    private Handler mHander;
    private FloatView mFloatLayout;
    /**
     * dx and dy hold the position last passed to update during a drag; ACTION_UP copies dy into
     * mScreenY.
     */
    private int dx, dy;
    public int mScreenY;
    private int mScreenX;

    /**
     * Raw screen coordinates of the ACTION_DOWN that started the current gesture.
     */
    private int lastY, lastX;
    private Activity mContext;

    private boolean mIsFloatSmall = false;
    private boolean mIsPopShow = false;
    private boolean mIsStartTimer = false;
    /**
     * Cleared on ACTION_DOWN in small mode and set again on ACTION_UP, so moves within that
     * gesture do not drag the view.
     */
    private boolean mIsSendMsg = true;

    private int[] location = new int[2];

    private boolean mIsTimeGet;

    private static FloatViewOntouch instance;

    /**
     * Creates the instance on the first call; later calls return the same object with whatever
     * state it holds.
     */
    public static FloatViewOntouch getInstance() {
        if (instance == null) {
            instance = new FloatViewOntouch();
        }
        return instance;
    }

    public void setTwFloatViewOntouch(Activity context, Handler hander,
                                      FloatView floatLayout) {
        this.mHander = hander;
        this.mFloatLayout = floatLayout;
        this.mContext = context;
    }

    public void setIsFloatSmall(boolean isfloatSmall) {
        this.mIsFloatSmall = isfloatSmall;
    }

    public void setIsPopShow(boolean isPopShow) {
        this.mIsPopShow = isPopShow;
    }

    public void setIsTimeGet(boolean isTimeGet) {
        this.mIsTimeGet = isTimeGet;
    }

    public void setmScreenX(int screenX) {
        this.mScreenX = screenX;
    }

    public void setmScreenY(int screenY) {
        this.mScreenY = screenY;
        // Seeding dy keeps this y when the next gesture has no ACTION_MOVE, because ACTION_UP
        // assigns dy to mScreenY.
        this.dy = screenY;
    }

    /**
     * 将悬浮窗吸附到屏幕左侧或右侧
     */
    public void floatViewToGo() {
        if (mFloatLayout == null || mContext == null || mContext.isFinishing()) {
            return;
        }
        mFloatLayout.getContentView().getLocationOnScreen(location);
        // Half of this width is the split point; in landscape the height without the navigation
        // bar from XxUtils is used instead of the screen width.
        float showWidth = XxUtils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT ? XxUtils.getScreenWidth(mContext) : XxUtils.getScreenHeightWithOutNavBar(mContext);
        // The cast binds before the shift, so a width of 1080 gives a split of 540: a view at x
        // 300 goes to x 0, and a view at x 700 goes to the right edge.
        if (location[0] < (int) (showWidth) >> 1) {
            mFloatLayout.update(0, mScreenY,
                    -1, -1);
        } else {
            mFloatLayout.getContentView().measure(
                    0, 0);
            // Right-edge x is the screen width minus the view width, e.g. 1080 - 120 = 960.
            mFloatLayout.update(XxUtils.getScreenWidth(mContext) - mFloatLayout.getContentView().getWidth(), mScreenY,
                    -1, -1);
        }

    }

    /**
     * Same snap as floatViewToGo(), but it also records the side in mScreenX and sets msg.what to
     * 10026 for the left edge or 10022 for the right; the caller fills obj and sends the message.
     */
    private Message floatViewToGo(View v, MotionEvent event, Message msg) {
        v.getLocationOnScreen(location);
        if (location[0] < XxUtils.getScreenWidth(mContext) >> 1) {
            mScreenX = 0;
            mFloatLayout.update(0, mScreenY,
                    -1, -1);
            msg.what = 10026;
        } else {
            mFloatLayout.getContentView().measure(
                    0, 0);
            mScreenX = XxUtils.getScreenWidth(mContext);
            mFloatLayout.update(XxUtils.getScreenWidth(mContext) - mFloatLayout.getContentView().getWidth(), mScreenY,
                    -1, -1);
            msg.what = 10022;
        }
        return msg;
    }

    /**
     * 向Handler发送带提示状态的消息
     */
    public void isFloatHint(boolean isshow, int whatKind) {
        // Sends nothing when no Handler has been set; obj carries the boolean and what carries the
        // caller's code.
        if (mHander != null) {
            Message mess = mHander.obtainMessage();
            mess.obj = isshow;
            mess.what = whatKind;
            mHander.sendMessage(mess);
        }
    }

    /**
     * 设置拖动时是否需要发送计时消息
     */
    public void isStartTimer(boolean isStartTimer) {
        this.mIsStartTimer = isStartTimer;
    }

    /**
     * Resets the positions and the gesture origin to zero; the flags and the held Activity,
     * Handler and view are left unchanged.
     */
    public void onDestory() {
        lastX = 0;
        lastY = 0;
        dx = 0;
        dy = 0;
        mScreenX = 0;
        mScreenY = 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // In small mode a touch sends code 10021 with obj false and blocks dragging until
                // ACTION_UP.
                if (mIsFloatSmall) {
                    Message mess = mHander.obtainMessage();
                    mess.what = 10021;
                    mess.obj = false;
                    mHander.sendMessage(mess);
                    mIsSendMsg = false;
                }
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;
            // Example: DOWN at raw (100, 500) with mScreenX 0 and mScreenY 300, then a move to
            // (160, 540), places the view at (60, 340).
            case MotionEvent.ACTION_MOVE:
                // One-shot: the first move after isStartTimer(true) sends code 10023 and clears
                // the flag, even when the checks below then stop the drag.
                if (mIsStartTimer) {
                    Message message = mHander.obtainMessage();
                    message.what = 10023;
                    mHander.sendMessage(message);
                    mIsStartTimer = false;
                }
                if (!mIsSendMsg) {
                    return false;
                }
                if (mIsPopShow) {
                    return false;
                }
                // 悬浮窗新的X位置
                dx = ((int) event.getRawX() - lastX) + mScreenX;
                // 悬浮窗新的Y位置
                dy = ((int) event.getRawY() - lastY) + mScreenY;

                // 根据手指移动更新控件的位置
                mFloatLayout.update(dx, dy,
                        -1, -1);

                break;
            case MotionEvent.ACTION_UP:
                mIsSendMsg = true;
                // The final drag y becomes the resting y; x is not kept here because floatViewToGo
                // sets mScreenX from the side it snaps to.
                mScreenY = dy;
                Message mess = mHander.obtainMessage();
                floatViewToGo(mFloatLayout.getContentView(), event, mess);
                // Less than 10 px of travel on both axes counts as a tap: obj false is sent and
                // false is returned, so the view's own handling still runs. A larger move sends
                // obj true and consumes the event.
                if (Math.abs(((int) (event.getRawX())) - lastX) < 10
                        && Math.abs(((int) (event.getRawY())) - lastY) < 10) {
                    mess.obj = false;
                    mHander.sendMessage(mess);
                    return false;
                }
                mess.obj = true;
                mHander.sendMessage(mess);
                return true;

        }
        return false;
    }

}
