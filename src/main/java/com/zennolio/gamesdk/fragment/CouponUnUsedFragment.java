/*
 * Shows the active coupons returned by the couponList request in a list. When the fragment is
 * opened with isFromPay in its arguments, each row shows a use button. That button checks payPrice
 * against the coupon's minimum order amount and hands the coupon code and amount to the
 * CouponCallback. The fragment registers on EventBus while building its view, fetches the list
 * again on every GiftDatas event, and unregisters in onDestroy.
 */
package com.zennolio.gamesdk.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zennolio.gamesdk.adapter.CommonAdapter;
import com.zennolio.gamesdk.adapter.ViewHolder;
import com.zennolio.gamesdk.callback.CouponCallback;
import com.zennolio.gamesdk.net.http.Callback;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.CouponBean;
import com.zennolio.gamesdk.net.model.GiftDatas;
import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.mobile.eventbus.event.EventBus;

/**
 * @package com.zennolio.gamesdk.fragment
 * @description 可使用的优惠券
 */
public class CouponUnUsedFragment extends Fragment implements View.OnClickListener{
    /**
     * Kept across onCreateView calls, so the inflated layout is reused rather than inflated again.
     */
    private View mConvertView;
    private Context mContext;
    private ListView lvCoupons;
    private CommonAdapter commonAdapter;
    /**
     * Read from the fragment arguments; without arguments isFromPay stays false and payPrice stays
     * 0.
     */
    private boolean isFromPay;
    private float payPrice;
    private CouponCallback couponCallback;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == mConvertView) {
            mConvertView = inflater.inflate(XxUtils.addRInfo("layout", "xinxin_fragment_coupon"), null);
        }
        lvCoupons = (ListView) mConvertView.findViewById(XxUtils.addRInfo("id", "rlv_notice"));
        ViewGroup parent = (ViewGroup) mConvertView.getParent();
        // A view can have only one parent, so a reused layout is detached from its old container
        // before it is returned.
        if (parent != null) {
            parent.removeView(mConvertView);
        }
        // initView must run before initData, because the request's onNext writes into the
        // commonAdapter created there.
        initView();
        initData();
        return mConvertView;
    }

    private void initData() {
        XxHttpUtils.getInstance()
        .postBASE_URL()
        .addDo("couponList")
        .isShowprogressDia(false,(Activity) mContext)
        .build()
        .execute(new Callback<CouponBean>(CouponBean.class) {
            @Override
            protected void onError(int ret, String msg) {
                ToastUtils.toastShow(mContext,msg);
            }

            @Override
            protected void onNext(CouponBean t) {
                // Replaces the adapter's rows with the active list from the response.
                commonAdapter.setDatas(t.getData().getList().getActive());
            }
        });
    }

    private void initView() {
        EventBus.getDefault().register(this);
        if (null != getArguments()) {
            isFromPay = getArguments().getBoolean("isFromPay");
            payPrice = getArguments().getFloat("payPrice");
        }
        commonAdapter = new CommonAdapter<CouponBean.DataBean.ListBean.ActiveBean>(mContext, XxUtils.addRInfo("layout", "xinxin_item_coupon_unused")) {
            @Override
            public void convert(ViewHolder holder, final CouponBean.DataBean.ListBean.ActiveBean t, int position,View convertView) {
                holder.setText(XxUtils.addRInfo("id", "tv_coupon_name"), t.getTitle());
                holder.setText(XxUtils.addRInfo("id", "tv_coupon_description"), t.getDescription());
                holder.setText(XxUtils.addRInfo("id", "tv_coupon_price"), t.getCoupon_money()+"");
                holder.setText(XxUtils.addRInfo("id", "tv_coupon_max_price"), "满"+ t.getMin_order_money()+"元可用");
                holder.setText(XxUtils.addRInfo("id", "tv_coupon_end_time"), "有效期至" + t.getExpire_date());
                holder.setText(XxUtils.addRInfo("id", "tv_coupon_time"), t.getExpire_date_text());
                // The use button is shown or hidden on every bind because list rows are recycled
                // between coupons.
                if (isFromPay) {
                    holder.setVisible(XxUtils.addRInfo("id", "tv_coupon_use"), true);
                    holder.setOnClickListener(XxUtils.addRInfo("id", "tv_coupon_use"), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Example: a payPrice of 50 against a minimum of 100 shows a toast and
                            // skips the callback; a payPrice of 120 passes the coupon code and
                            // amount on.
                            if (payPrice < t.getMin_order_money()) {
                                ToastUtils.toastShow(mContext, "该代金券满" + t.getMin_order_money() + "元可用");
                                return;
                            }
                            // If no callback has been set, a coupon that passes the price check
                            // has no effect.
                            if (null != couponCallback) {
                                couponCallback.finish(t.getCoupon_code(),t.getCoupon_money());
                            }
                        }
                    });
                } else {
                    holder.setVisible(XxUtils.addRInfo("id", "tv_coupon_use"), false);
                }
            }
        };
        lvCoupons.setAdapter(commonAdapter);
    }

    /**
     * EventBus calls this on the main thread for each posted GiftDatas, such as the one
     * CouponUsedFragment posts after a coupon is claimed, and the list is fetched again.
     */
    public void onEventMainThread(final GiftDatas giftDatas) {
        initData();
    }

    @Override
    public void onClick(View view) { }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so the bus stops delivering events to this
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    public void setCouponCallback(CouponCallback couponCallback) {
        this.couponCallback = couponCallback;
    }
}
