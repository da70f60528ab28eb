package com.zennolio.gamesdk.floatView;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zennolio.gamesdk.utils.XxUtils;

/**
 * The ball's pop-out menu, beside the ball on its LEFT or RIGHT side. Closing it sends 10025 to
 * FloatView's handler.
 * Minimal for now: an empty menu of fixed size; its items (user center, customer service, hide
 * ball) come with the float ball's behaviour.
 */
public class FloatMenu extends PopupWindow {

    public static final int LEFT = 0;
    public static final int RIGHT = 1;

    private final View mView;

    public FloatMenu(Context context, final Handler handler, ImageButton floatView, int side) {
        super(context);
        mView = new LinearLayout(context);
        setContentView(mView);
        setWidth(XxUtils.dip2px(context, 150));
        setHeight(XxUtils.dip2px(context, 55));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                handler.sendEmptyMessage(10025);
            }
        });
    }

    /**
     * Shows the unread-chat marker; the minimal menu has none yet.
     */
    public void setOnlineChatTip() {
    }

    public View getView() {
        return mView;
    }
}
