/*
 * The constructor inflates the menu, pads the ball's side, wires the three items to onClick and
 * makes every dismissal notify the ball's handler. The caller positions and shows the menu.
 * setOnlineChatTip must be called again whenever the unread state changes, since it reads the flag
 * only once. User center and service dismiss the menu before opening their screen; hide only sends
 * its message.
 */
package com.zennolio.gamesdk.floatView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.zennolio.gamesdk.dialog.UserCenterDialog;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.gamesdk.utils.OnlineChatUtils;
import com.zennolio.gamesdk.utils.SPUtils;
import com.zennolio.gamesdk.utils.TurnHideSensorUtils;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.skin.redpacket.activity.XxWebActivity_redpacket;
import com.zennolio.skin.redpacket.constant.MethodConstant;

/**
 * The ball's pop-out menu (layout xinxin_float_menu), beside the ball on its LEFT or RIGHT side:
 * user center, customer service (its red dot follows OnlineChatUtils.unread) and hide ball.
 * Closing it sends 10025 to FloatView's handler. Hiding sends 10002; the ball comes back (10017)
 * once the phone is turned face down and up again.
 */
public class FloatMenu extends PopupWindow implements View.OnClickListener {

    /**
     * The side of the ball the menu opens on, which decides the edge that gets the padding.
     */
    public static final int LEFT = 0;
    public static final int RIGHT = 1;

    private final Context mContext;
    private final Handler mHandler;
    private final View mView;

    public FloatMenu(Context context, final Handler handler, ImageButton floatView, int side) {
        super(context);
        mContext = context;
        mHandler = handler;
        mView = LayoutInflater.from(context).inflate(XxUtils.addRInfo("layout", "xinxin_float_menu"), null, false);
        // The side next to the ball stays free, since the menu is shown over the ball's half.
        int ball = XxUtils.dip2px(context, 30);
        mView.setPadding(side == LEFT ? ball : 0, 0, side == RIGHT ? ball : 0, 0);
        for (String id : new String[]{"xinxin_menu_user_center", "xinxin_menu_service", "xinxin_menu_hide"}) {
            mView.findViewById(XxUtils.addRInfo("id", id)).setOnClickListener(this);
        }
        setContentView(mView);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        // The height is fixed at dip2px of 52, while the width follows the content.
        setHeight(XxUtils.dip2px(context, 52));
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Runs for every dismissal, including the two in onClick, so the handler gets 10025 each
        // time the menu closes.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                handler.sendEmptyMessage(10025);
            }
        });
    }

    /**
     * Shows the unread-chat marker on the customer service item.
     */
    public void setOnlineChatTip() {
        // Reads the flag only at call time; the dot does not follow later changes on its own.
        mView.findViewById(XxUtils.addRInfo("id", "xinxin_menu_service_dot"))
                .setVisibility(OnlineChatUtils.unread ? View.VISIBLE : View.GONE);
    }

    public View getView() {
        return mView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == XxUtils.addRInfo("id", "xinxin_menu_user_center")) {
            // mContext must be an Activity, or the cast fails.
            dismiss();
            new UserCenterDialog().show(((Activity) mContext).getFragmentManager(), "userCenterDialog");
        } else if (v.getId() == XxUtils.addRInfo("id", "xinxin_menu_service")) {
            dismiss();
            // Marked read before opening the chat, so the next setOnlineChatTip hides the dot.
            OnlineChatUtils.setUnread(false);
            XxWebActivity_redpacket.startAct(mContext, XxBaseInfo.MIXED_SDK_URL, MethodConstant.CHAT);
        } else {
            // Unlike the other items, this branch does not call dismiss itself.
            mHandler.sendEmptyMessage(10002);
            // Without sensor support there is no toast and no flip listener, so nothing in this
            // class brings the ball back.
            if (TurnHideSensorUtils.getInstance().isSupportSensor(mContext)) {
                ToastUtils.toastShow(mContext, "悬浮球已隐藏，翻转手机可重新显示");
                // With flip-to-hide on, FloatView's own sensor callback shows the ball when face up.
                if (!(Boolean) SPUtils.get(mContext, "HIDEFLOAT", false)) {
                    TurnHideSensorUtils.getInstance().registerSensor(new TurnHideSensorUtils.SensorCallback() {
                        @Override
                        public void onReverseUp(boolean upsideDown) {
                            // Only the face-up report sends 10017; face-down reports are ignored.
                            if (!upsideDown) {
                                mHandler.sendEmptyMessage(10017);
                            }
                        }
                    });
                }
            }
        }
    }
}
