/*
 * Shows the floating button as one app-wide PopupWindow. startFloatView inflates the layout, hands
 * click and touch handling to FloatMenuOnClick and FloatViewOntouch, and places the window from a
 * manifest metadata string. Those helpers report back through mHandler, a main-looper Handler
 * whose message codes record the resting side, whether a menu is open, and whether to hide or
 * restore the layout. A 100 ms Timer is restarted on most messages and stopped while a menu is
 * open; it shrinks the button after 30 ticks and pushes it partly past the right edge when it sits
 * there. onDestroyFloatView undoes the listeners, timers and EventBus registration that startup
 * set up.
 */
package com.zennolio.gamesdk.floatView;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.zennolio.game.sdk.utils.XXHttpUtils;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.utils.DataUtil;
import com.zennolio.gamesdk.utils.OnlineChatUtils;
import com.zennolio.gamesdk.utils.SPUtils;
import com.zennolio.gamesdk.utils.TurnHideSensorUtils;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.mobile.eventbus.event.EventBus;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

public class FloatView extends PopupWindow {

    private static FloatView mInstance;
    private ImageButton mFloatView;
    private ImageView mFloatRedDot;
    private Activity mContext;
    private View mFloatLayout;
    private View mParentView;
    private FloatMenuOnClick mFloatViewOnClick;
    private Timer mTimer;
    private int mCnt;
    private TimerTask mTimerTask;
    private boolean mIsFloatViewSmall;
    private boolean mIsPopMenuShow;


    /**
     * Lazily creates the shared instance; synchronized so concurrent first calls build only one.
     */
    public static synchronized FloatView getInstance() {
        if (mInstance == null) {
            mInstance = new FloatView();
        }
        return mInstance;
    }

    /**
     * Stops the shrink timer and resets the tick count; it shares the instance lock with
     * startTimer and with the task's own check.
     */
    private synchronized void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        mCnt = 0;
    }

    public void startFloatView(Activity context) {
        // A window already on screen is left alone, so repeated calls do not register with
        // EventBus or attach listeners twice.
        if (mInstance != null && mInstance.isShowing()) {
            return;
        }
        mContext = context;
        initView();
        startTimer();
    }

    private void initView() {

        // Registered here and unregistered in onDestroyFloatView, so each start must be paired
        // with that teardown.
        EventBus.getDefault().register(this);
        mFloatLayout = LayoutInflater.from(mContext).
                inflate(XxUtils.addRInfo("layout", "xinxin_service_floatwindow"), null, false);
        mFloatView = (ImageButton) mFloatLayout.findViewById(XxUtils.addRInfo("id", "img_floatwindows"));
        setFloatNormal();

        mFloatRedDot = (ImageView) mFloatLayout.findViewById(XxUtils.addRInfo("id", "xinxin_red_dot_float"));
        // The first child of the activity's decor view is the anchor that showPop uses.
        mParentView = ((ViewGroup) mContext.getWindow().getDecorView()).getChildAt(0);

        mFloatViewOnClick = new FloatMenuOnClick(mContext, mHandler, mFloatView, mParentView);
        // The red dot starts visible when the gift tip switch equals 1 or chat messages are
        // unread.
        if (DataUtil.getInstance().GIFT_RED_TIP_SWITCH() == 1 || OnlineChatUtils.unread) {
            mFloatRedDot.setVisibility(View.VISIBLE);
        }
        FloatViewOntouch.getInstance().setTwFloatViewOntouch(mContext, mHandler, this);
        mFloatView.setOnTouchListener(FloatViewOntouch.getInstance());
        mFloatView.setOnClickListener(mFloatViewOnClick);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setContentView(mFloatLayout);
        // Lets the window extend over the status bar in landscape before it is first shown.
        fitPopupWindowOverStatusBar(this, true);

        showPop();

        //开启了翻转隐藏且设备支持传感器时，手机翻转时隐藏悬浮球
        if ((Boolean) SPUtils.get(mContext, "HIDEFLOAT", false) && TurnHideSensorUtils.getInstance().isSupportSensor(mContext)) {
            TurnHideSensorUtils.getInstance().registerSensor(new TurnHideSensorUtils.SensorCallback() {
                @Override
                public void onReverseUp(boolean upsideDown) {
                    setHideShow(upsideDown);
                }
            });
        }
    }

    /**
     * True while the button rests at the right edge; set by showPop and the side messages, and
     * read when choosing icons and x positions.
     */
    private boolean isPopInRight = false;

    /**
     * Picks the full-size icon. With the login activity switch on, a remote image is loaded with
     * Glide into a 55 by 55 frame, falling back to a bundled drawable on error; otherwise a
     * bundled background is set.
     */
    private void setFloatNormal() {
        String id = "xinxin_toolbar_normalbtn";
        //如果redpacket接入了悬浮球图标 就显示为接入的图标
        if ("mori".equals(XxBaseInfo.gXinxinLogo) && XxBaseInfo.SDK_ENTER_BY_URL) {
            id = "redpacket_xinxin_toolbar_normalbtn";
        }
        if (DataUtil.getInstance().LOGIN_ACTIVITY_SWITCH()) {
            FrameLayout.LayoutParams imgLayoutParams = new FrameLayout.LayoutParams(XxUtils.dip2px(mContext, 55f), XxUtils.dip2px(mContext, 55f));
            mFloatView.setLayoutParams(imgLayoutParams);
            Glide.with(mContext)
                    .load(DataUtil.getInstance().getLoginConfig().getEventInfo().getIcon())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .fitCenter()
                    .error(XxUtils.addRInfo("drawable", "xinxin_redpacket_icon"))
                    .into(mFloatView);
        } else {
            mFloatView.setBackgroundResource(XxUtils.addRInfo("drawable", id));
        }
    }

    /**
     * Small counterpart of setFloatNormal with a 35 by 35 frame. Only the rural logo uses right to
     * choose a right-facing image, mori with URL entry has its own image, and others use the left
     * one.
     */
    private void setFloatNormalSmall(boolean right) {
        String id;
        if ("mori".equals(XxBaseInfo.gXinxinLogo) && XxBaseInfo.SDK_ENTER_BY_URL) {
            id = "redpacket_xinxin_toolbar_normalbtn_left";
        } else if ("rural".equals(XxBaseInfo.gXinxinLogo) && right) {
            id = "xinxin_toolbar_normalbtn_right";
        } else {
            id = "xinxin_toolbar_normalbtn_left";
        }
        if (DataUtil.getInstance().LOGIN_ACTIVITY_SWITCH()) {
            FrameLayout.LayoutParams imgLayoutParams = new FrameLayout.LayoutParams(XxUtils.dip2px(mContext, 35f), XxUtils.dip2px(mContext, 35f));
            mFloatView.setLayoutParams(imgLayoutParams);
            Glide.with(mContext)
                    .load(DataUtil.getInstance().getLoginConfig().getEventInfo().getIcon())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .fitCenter()
                    .error(XxUtils.addRInfo("drawable", id))
                    .into(mFloatView);
        } else {
            mFloatView.setBackgroundResource(XxUtils.addRInfo("drawable", id));
        }
    }

    /**
     * Bound to the main looper, so messages sent by the click and touch helpers can change views
     * directly.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case POSITIONLEFT:
                    isPopInRight = false;
                    mFloatViewOnClick.setPosition(POSITIONLEFT);
                    startTimer();
                    break;
                case POSITIONRIGHT:
                    isPopInRight = true;
                    mFloatViewOnClick.setPosition(POSITIONRIGHT);
                    startTimer();
                    break;
                // A menu opened; the shrink timer stays stopped until 10025 reports it closed.
                case 10020:
                    mIsPopMenuShow = true;
                    FloatViewOntouch.getInstance().setIsPopShow(true);
                    cancelTimer();
                    break;
                case 10025:
                    mIsPopMenuShow = false;
                    FloatViewOntouch.getInstance().setIsPopShow(false);
                    startTimer();
                    break;
                case 10023:
                    cancelTimer();
                    break;
                // Hides the whole layout and dismisses any menu.
                case 10002:
                    mFloatLayout.setVisibility(View.GONE);
                    mFloatViewOnClick.setPopToHint(true);
                    break;
                case 10017:
                    // A button already shrunk keeps its small state; only a full-size button
                    // restarts the countdown.
                    if (!mIsFloatViewSmall) {
                        startTimer();
                    }
                    mFloatLayout.setVisibility(View.VISIBLE);
                    mFloatViewOnClick.setPopToHint(false);
                    FloatViewOntouch.getInstance().setIsPopShow(false);
                    break;
                case 10024:
                    FloatViewOntouch.getInstance().setIsPopShow(false);
                    break;
                case 10021:
                    // Restores the full-size icon and red dot. On the right edge the window moves
                    // so its full width fits: x is the screen width minus the content width, and
                    // -1 sizes leave width and height unchanged.
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setFloatNormal();
                            mFloatRedDot.setImageResource(XxUtils.addRInfo("drawable", "xinxin_red_dot"));
                            if (isPopInRight) {
                                update(XxUtils.getScreenWidth(mContext) - getContentView().getWidth(), FloatViewOntouch.getInstance().mScreenY, -1, -1);
                            }
                        }
                    });
                    mIsFloatViewSmall = false;
                    FloatViewOntouch.getInstance().setIsFloatSmall(false);
                    startTimer();
                    break;
                default:
                    break;
            }

            // Applied after every case: while a menu is open, any timer started above is stopped
            // again, for example when a side message arrives while the menu shows.
            if (mIsPopMenuShow)
                cancelTimer();
        }
    };

    /**
     * The first startTimer call skips notifying FloatViewOntouch through isStartTimer; later calls
     * report each restart.
     */
    private boolean mIsFirstTimer = true;

    /**
     * 启动定时器,每100ms计数一次，计满后悬浮球缩小贴边
     */
    private synchronized void startTimer() {
        // Each restart clears the small flag and the count, and cancelling the old Timer also
        // drops its scheduled task.
        FloatViewOntouch.getInstance().setIsFloatSmall(false);
        mCnt = 0;
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (!mIsFirstTimer) {
            FloatViewOntouch.getInstance().isStartTimer(true);
        } else {
            mIsFirstTimer = false;
        }
        mTimer = new Timer();
        // The first run is immediate and later runs follow every 100 ms, so tick 28 comes after
        // about 2.7 s and tick 30 after about 2.9 s.
        mTimerTask = new TimerTask() {

            @Override
            public void run() {
                mCnt++;
                // Two ticks before shrinking, FloatViewOntouch is told the time is up and that the
                // button is about to become small.
                if (mCnt == 28) {
                    FloatViewOntouch.getInstance().setIsTimeGet(true);
                    FloatViewOntouch.getInstance().setIsFloatSmall(true);
                }
                if (mCnt >= 30) {
                    FloatViewOntouch.getInstance().setIsTimeGet(false);
                    // This runs on the timer thread, so the view changes are posted to the
                    // button's UI thread.
                    mFloatView.post(new Runnable() {
                        @Override
                        public void run() {
                            mIsFloatViewSmall = true;
                            setFloatNormalSmall(isPopInRight);
                            mFloatRedDot.setImageResource(XxUtils.addRInfo("drawable", "xinxin_red_dot_small"));
                            if (isPopInRight) {
                                // Only part of the content stays on screen: for a 162 px wide
                                // content, x is the screen width minus 80, leaving 80 px visible,
                                // or minus 40 for the rural logo; integer division truncates for
                                // other widths.
                                getContentView().measure(0, 0);
                                int rightX;
                                if ("rural".equals(XxBaseInfo.gXinxinLogo)) {
                                    rightX = XxUtils.getScreenWidth(mContext) - getContentView().getWidth() * 40 / 162;
                                } else {
                                    rightX = XxUtils.getScreenWidth(mContext) - getContentView().getWidth() * 80 / 162;
                                }
                                update(rightX, FloatViewOntouch.getInstance().mScreenY, -1, -1);
                            }
                        }
                    });
                    // A timer that startTimer has already replaced leaves the new one running.
                    synchronized (FloatView.this) {
                        if (mTimerTask == this) {
                            cancelTimer();
                        }
                    }
                }
            }
        };
        mTimer.schedule(mTimerTask, 0, 100);
    }

    /**
     * 横屏时让PopupWindow覆盖statusbar。
     * needFullScreen true覆盖越过statusbar false 显示在statusbar下面
     */
    public void fitPopupWindowOverStatusBar(PopupWindow mPopupWindow, boolean needFullScreen) {
        //判断手机版本
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP && XxUtils.getScreenOrientation(mContext) == Configuration.ORIENTATION_LANDSCAPE) {
            // Sets PopupWindow's private mLayoutInScreen field by reflection, only on Lollipop and
            // later in landscape; a missing field or refused access just prints the stack trace
            // and leaves the window unchanged.
            try {
                Field mLayoutInScreen = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                mLayoutInScreen.setAccessible(needFullScreen);
                mLayoutInScreen.set(mPopupWindow, needFullScreen);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 隐藏右上角的小红点
     */
    public void hideRedDot() {
        // Does nothing before initView has created the dot.
        if (mFloatRedDot == null) {
            return;
        }
        //有未读消息时不隐藏小红点
        if (!OnlineChatUtils.unread) {
            mFloatRedDot.setVisibility(View.GONE);
        }
    }

    /**
     * 销毁悬浮窗
     */
    public void onDestroyFloatView() {
        // A window that was never started has no context and nothing to tear down.
        if (mContext == null) {
            return;
        }
        if (null != mFloatViewOnClick) {
            mFloatViewOnClick.destory();
        }
        if (isShowing()) {
            try {
                // dismiss is queued on the UI thread, so the window may still be showing when this
                // method returns.
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Both the click handler and this class go back to the left position, as on a fresh start.
        if (mFloatViewOnClick != null) {
            mFloatViewOnClick.setPosition(POSITIONLEFT);
        }
        mPosition = POSITIONLEFT;
        FloatViewOntouch.getInstance().setIsPopShow(false);
        FloatViewOntouch.getInstance().onDestory();
        EventBus.getDefault().unregister(this);
        cancelTimer();
    }


    /**
     * Receives String events through the EventBus registration made in initView. Only the online
     * chat status event is handled: it shows the dot when messages are unread and hides it
     * otherwise.
     */
    public void onEventMainThread(String str) {
        if (str == null) {
            return;
        }
        if (str != null && str.equals(OnlineChatUtils.ONLINE_CHAT_STATUS_EVENT)) {
            //显示有新信息 为false表示已读
            if (OnlineChatUtils.unread) {
                mFloatRedDot.setVisibility(View.VISIBLE);
            } else {
                mFloatRedDot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * These equal the cases FloatMenuOnClick switches on, and the side messages handled by
     * mHandler carry them as what.
     */
    private final int POSITIONLEFT = 10026;

    private final int POSITIONRIGHT = 10022;

    private int mPosition = POSITIONLEFT;

    public FloatView() {
    }

    /**
     * Delegates to the click handler, which closes the menus and schedules floatViewToGo.
     */
    public void resumePop() {
        if (mFloatViewOnClick != null) {
            mFloatViewOnClick.resumePop();
        }
    }

    /**
     * Flipping face down hides the layout and dismisses menus without clearing the click handler's
     * pop flag; turning back only shows the layout again.
     */
    public void setHideShow(boolean upsideDown) {
        if (upsideDown) {
            mFloatLayout.setVisibility(View.GONE);
            mFloatViewOnClick.setPopToHint(false);
        } else {
            mFloatLayout.setVisibility(View.VISIBLE);
        }

    }

    public void showPop() {
        // The position comes from manifest metadata. center sets y to half the screen height (1920
        // gives 960), bottom sets it to the full height, and right sets x to the screen width and
        // marks the button as on the right. With none of these the window starts at 0,0, and the
        // chosen values are also passed to FloatViewOntouch.
        if (mParentView != null &&
                !isShowing()) {
            int x = 0;
            int y = 0;
            String initPoint = XXHttpUtils.getStringFromMateData(mContext, "XINXIN_FLOATVIEW");
            if (initPoint.contains("center")) {
                y = XxUtils.getScreenHeight(mContext) / 2;
                FloatViewOntouch.getInstance().setmScreenY(XxUtils.getScreenHeight(mContext) / 2);
            } else if (initPoint.contains("bottom")) {
                y = XxUtils.getScreenHeight(mContext);
                FloatViewOntouch.getInstance().setmScreenY(XxUtils.getScreenHeight(mContext));
            }
            if (initPoint.contains("right")) {
                x = XxUtils.getScreenWidth(mContext);
                FloatViewOntouch.getInstance().setmScreenX(XxUtils.getScreenWidth(mContext));
                isPopInRight = true;
            }
            showAtLocation(mParentView, Gravity.TOP | Gravity.LEFT, x, y);
        }
    }
}
