/*
 * Lists the inactive coupons from the same couponList request that the active-coupon tab uses.
 * Rows whose one_more value is 1 get a visible claim button. Tapping it calls receiveCoupon, which
 * posts the coupon id and old code behind a progress dialog. On success this list is reloaded and
 * a GiftDatas event is posted on EventBus, so CouponUnUsedFragment fetches its active list again.
 * The fragment registers on the bus while building its view and unregisters in onDestroy.
 */
package com.zennolio.gamesdk.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zennolio.gamesdk.adapter.CommonAdapter;
import com.zennolio.gamesdk.adapter.ViewHolder;
import com.zennolio.gamesdk.net.http.Callback;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.BaseData;
import com.zennolio.gamesdk.net.model.CouponBean;
import com.zennolio.gamesdk.net.model.GiftDatas;
import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.mobile.eventbus.event.EventBus;

/**
 * @package com.zennolio.gamesdk.fragment
 * @description 不可使用的优惠券
 */
public class CouponUsedFragment extends Fragment implements View.OnClickListener{
    /**
     * Kept across onCreateView calls so the layout is inflated only once per fragment.
     */
    private View mConvertView;
    private Context mContext;
    private ListView lvCoupons;
    private CommonAdapter commonAdapter;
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
        // A view can have only one parent, so the reused layout is detached from any previous
        // container before it is returned.
        ViewGroup parent = (ViewGroup) mConvertView.getParent();
        if (parent != null) {
            parent.removeView(mConvertView);
        }
        // initView creates commonAdapter, which initData's onNext fills, so the order matters.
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
                // Takes the inactive list from the response, while CouponUnUsedFragment takes the
                // active one.
                commonAdapter.setDatas(t.getData().getList().getInactive());
            }
        });
    }

    private void initView() {
        EventBus.getDefault().register(this);
        commonAdapter = new CommonAdapter<CouponBean.DataBean.ListBean.InactiveBean>(mContext, XxUtils.addRInfo("layout", "xinxin_item_coupon_used")) {
            @Override
            public void convert(ViewHolder holder, final CouponBean.DataBean.ListBean.InactiveBean t, int position,View convertView) {
                // A one_more of 1 shows the claim button with texts in xinxin_black; any other
                // value hides the button and uses xinxin_input_text_color. Both branches set every
                // colour, so a recycled row does not keep the previous item's look.
                if (1 == (t.getOne_more())) {
                    holder.setVisible(XxUtils.addRInfo("id", "tv_coupon_use"), true);
                    holder.setTextColor(XxUtils.addRInfo("id", "tv_coupon_name"), ContextCompat.getColor(mContext, XxUtils.addRInfo("color", "xinxin_black")));
                    holder.setTextColor(XxUtils.addRInfo("id", "tv_coupon_description"), ContextCompat.getColor(mContext, XxUtils.addRInfo("color", "xinxin_black")));
                    holder.setTextColor(XxUtils.addRInfo("id", "tv_coupon_price"), ContextCompat.getColor(mContext, XxUtils.addRInfo("color", "xinxin_black")));
                    holder.setTextColor(XxUtils.addRInfo("id", "tv_coupon_max_price"), ContextCompat.getColor(mContext, XxUtils.addRInfo("color", "xinxin_black")));
                    holder.setTextColor(XxUtils.addRInfo("id", "tv_price_unit"), ContextCompat.getColor(mContext, XxUtils.addRInfo("color", "xinxin_black")));
                } else {
                    holder.setVisible(XxUtils.addRInfo("id", "tv_coupon_use"), false);
                    holder.setTextColor(XxUtils.addRInfo("id", "tv_coupon_name"), ContextCompat.getColor(mContext, XxUtils.addRInfo("color", "xinxin_input_text_color")));
                    holder.setTextColor(XxUtils.addRInfo("id", "tv_coupon_description"), ContextCompat.getColor(mContext, XxUtils.addRInfo("color", "xinxin_input_text_color")));
                    holder.setTextColor(XxUtils.addRInfo("id", "tv_coupon_price"), ContextCompat.getColor(mContext, XxUtils.addRInfo("color", "xinxin_input_text_color")));
                    holder.setTextColor(XxUtils.addRInfo("id", "tv_coupon_max_price"), ContextCompat.getColor(mContext, XxUtils.addRInfo("color", "xinxin_input_text_color")));
                    holder.setTextColor(XxUtils.addRInfo("id", "tv_price_unit"), ContextCompat.getColor(mContext, XxUtils.addRInfo("color", "xinxin_input_text_color")));
                }
                // The listener is set on every bind, so a recycled row claims the coupon it now
                // shows and not the one it showed before.
                holder.setOnClickListener(XxUtils.addRInfo("id", "tv_coupon_use"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        receiveCoupon(t.getCoupon_id(), t.getCoupon_code());
                    }
                });
                holder.setText(XxUtils.addRInfo("id", "tv_coupon_name"), t.getTitle());
                holder.setText(XxUtils.addRInfo("id", "tv_coupon_description"), t.getDescription());
                holder.setText(XxUtils.addRInfo("id", "tv_coupon_price"), t.getCoupon_money()+"");
                holder.setText(XxUtils.addRInfo("id", "tv_coupon_max_price"), "满"+ t.getMin_order_money()+"元可用");
                holder.setText(XxUtils.addRInfo("id", "tv_coupon_end_time"), "有效期至" + t.getExpire_date());
                holder.setText(XxUtils.addRInfo("id", "tv_coupon_time"), t.getExpire_date_text());
            }
        };
        lvCoupons.setAdapter(commonAdapter);
    }

    /**
     * The progress dialog stays up with the text 领取中... until the request reports back; errors
     * appear as a toast of the server message.
     */
    private void receiveCoupon(String couponId, String couponCode) {
        XxHttpUtils.getInstance()
        .postBASE_URL()
        .addDo("receiveCoupon")
        .isShowprogressDia(true,(Activity) mContext,"领取中...")
        .addParams("coupon_id", couponId)
        .addParams("old_coupon_code", couponCode)
        .build()
        .execute(new Callback<BaseData>(BaseData.class) {
            @Override
            protected void onError(int ret, String msg) {
                ToastUtils.toastShow(mContext,msg);
            }

            @Override
            protected void onNext(BaseData t) {
                // Reloading here refreshes this list, and the GiftDatas post makes
                // CouponUnUsedFragment reload its active list.
                ToastUtils.toastShow(mContext,"领取成功");
                initData();
                EventBus.getDefault().post(new GiftDatas());
            }
        });
    }

    /**
     * Ignores GiftDatas events, including the one this fragment posts itself, since receiveCoupon
     * already calls initData after a successful claim.
     */
    public void onEventMainThread(final GiftDatas giftDatas) { }

    @Override
    public void onClick(View view) { }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so the bus stops delivering events to this
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
