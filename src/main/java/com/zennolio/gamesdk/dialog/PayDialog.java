/*
 * onCreate marks the dialog as showing, reads the order and joins the event bus. initView binds
 * the views and shows the full price. Clicks then toggle the coupon panel, start payment or close.
 * A chosen coupon from either source goes through finish, which updates the shown price and the
 * amount later sent to the channel. The result event clears the showing flag before dismissing,
 * and onDismiss reports a cancel only while that flag is still set, so each dialog ends either
 * through the result path or with one cancel.
 */
package com.zennolio.gamesdk.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.paychannel.PayActivity;
import com.zennolio.game.sdk.XXPayParams;
import com.zennolio.game.sdk.XXSDK;
import com.zennolio.gamesdk.callback.CouponCallback;
import com.zennolio.gamesdk.fragment.CouponUnUsedFragment;
import com.zennolio.gamesdk.fragment.CouponUsedFragment;
import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.gamesdk.utils.Constants;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.gamesdk.widget.XxLoadingDialog;
import com.zennolio.mobile.eventbus.PayCouponEvent;
import com.zennolio.mobile.eventbus.PayResultEvent;
import com.zennolio.mobile.eventbus.event.EventBus;

/**
 * The cashier for an order (arguments "payParams", the order filled from the server, and
 * "payPlatform"; layout xinxin_dialog_pay): the product and the price to pay, a coupon that
 * lowers it (chosen in the usable list of the coupon panel, whose other list claims coupons, or
 * handed over by a web page as a PayCouponEvent), pay and close. Pay starts the payment channel
 * for result on the game's activity, so its result comes back through the activity to
 * XxConnectSDK.payActivityResult, which reports it and posts the PayResultEvent that closes this
 * dialog. Closing before a result reports a cancel (33). While it shows,
 * Constants.XXPAYDIALOGSHOWING is set; each order starts with Constants.ISPAYCALLBACK reset, so
 * its one result is reported.
 */
public class PayDialog extends BaseDialogFragment implements View.OnClickListener, CouponCallback {

    /**
     * Passed to startActivityForResult on the game's activity rather than on this fragment, so it
     * is the activity that gets the result.
     */
    private static final int PAY_REQUEST_CODE = 10010;

    private XXPayParams mPayParams;
    /**
     * Empty until a coupon is chosen; showPrice picks the coupon label by whether this is empty,
     * and the pay intent always carries this value.
     */
    private String mCouponCode = "";
    private float mCouponMoney;
    private TextView mPriceView;
    private TextView mCouponView;
    private View mCouponPanel;
    /**
     * Set on the first coupon click so the two list fragments are added only once; later clicks
     * just toggle the panel.
     */
    private boolean mCouponsAdded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constants.XXPAYDIALOGSHOWING = true;
        Constants.ISPAYCALLBACK = false;
        // Closes the shared loading dialog, the one XxHttpUtils shows for requests, if it is still
        // up when the cashier opens.
        XxLoadingDialog.cancelDialogForLoading();
        // The arguments must carry payParams, because initView and payMoney use it without a null
        // check.
        mPayParams = (XXPayParams) getArguments().getSerializable("payParams");
        EventBus.getDefault().register(this);
    }

    @Override
    public String getLayoutId() {
        return "xinxin_dialog_pay";
    }

    @Override
    public void initView(View view) {
        ((TextView) view.findViewById(XxUtils.addRInfo("id", "xinxin_tv_pay_product"))).setText(mPayParams.getProductName());
        mPriceView = (TextView) view.findViewById(XxUtils.addRInfo("id", "xinxin_tv_pay_price"));
        mCouponView = (TextView) view.findViewById(XxUtils.addRInfo("id", "xinxin_tv_pay_coupon"));
        mCouponPanel = view.findViewById(XxUtils.addRInfo("id", "xinxin_ll_pay_coupons"));
        view.findViewById(XxUtils.addRInfo("id", "xinxin_btn_pay_coupon")).setOnClickListener(this);
        view.findViewById(XxUtils.addRInfo("id", "xinxin_btn_pay")).setOnClickListener(this);
        view.findViewById(XxUtils.addRInfo("id", "xinxin_btn_pay_close")).setOnClickListener(this);
        showPrice();
    }

    private float payMoney() {
        // With no coupon this is the full price; e.g. a price of 30 with a coupon of 5 gives 25.
        return mPayParams.getPrice() - mCouponMoney;
    }

    private void showPrice() {
        mPriceView.setText("￥" + payMoney());
        mCouponView.setText(mCouponCode.isEmpty() ? "未使用优惠券" : "优惠券 -￥" + mCouponMoney);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == XxUtils.addRInfo("id", "xinxin_btn_pay_coupon")) {
            if (!mCouponsAdded) {
                mCouponsAdded = true;
                CouponUnUsedFragment unUsed = new CouponUnUsedFragment();
                Bundle args = new Bundle();
                args.putBoolean("isFromPay", true);
                args.putFloat("payPrice", mPayParams.getPrice());
                unUsed.setArguments(args);
                unUsed.setCouponCallback(this);
                getChildFragmentManager().beginTransaction()
                        .add(XxUtils.addRInfo("id", "xinxin_fl_coupon_unused"), unUsed)
                        .add(XxUtils.addRInfo("id", "xinxin_fl_coupon_used"), new CouponUsedFragment())
                        .commitAllowingStateLoss();
            }
            // Toggles on every click, so a second click hides the panel again.
            mCouponPanel.setVisibility(mCouponPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (v.getId() == XxUtils.addRInfo("id", "xinxin_btn_pay")) {
            Intent intent = new Intent(getActivity(), PayActivity.class);
            intent.putExtra("orderId", mPayParams.getOrderID());
            intent.putExtra("productName", mPayParams.getProductName());
            // The amount is read at click time, so the chosen coupon is already taken off.
            intent.putExtra("amount", payMoney());
            intent.putExtra("couponCode", mCouponCode);
            getActivity().startActivityForResult(intent, PAY_REQUEST_CODE);
        } else {
            // Any other click is the close button; the showing flag is still set, so onDismiss
            // reports a cancel.
            dismissAllowingStateLoss();
        }
    }

    /**
     * The coupon chosen in the usable list.
     */
    @Override
    public void finish(String couponCode, float couponMoney) {
        mCouponCode = couponCode;
        mCouponMoney = couponMoney;
        showPrice();
        // The panel closes once a coupon is chosen; choosing again needs another click on the
        // coupon button.
        mCouponPanel.setVisibility(View.GONE);
    }

    /**
     * The coupon chosen in a web page.
     */
    public void onEventMainThread(PayCouponEvent event) {
        finish(event.getCode(), event.getMoney());
    }

    /**
     * The payment's result, already reported: shown, and the dialog closes without a cancel.
     */
    public void onEventMainThread(PayResultEvent event) {
        // Cleared before dismissing so that onDismiss, run by this dismissal, does not report a
        // cancel on top of the result.
        Constants.XXPAYDIALOGSHOWING = false;
        ToastUtils.toastShow(mContext, event.getMsg());
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (Constants.XXPAYDIALOGSHOWING) {
            // Cleared before reporting, so a second dismissal cannot report the cancel twice.
            Constants.XXPAYDIALOGSHOWING = false;
            XXSDK.getInstance().onResult(33, "pay cancel");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so neither event reaches this instance after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
