/*
 * initView shows the session's user name and routes four buttons to one click handler. Bind phone
 * and real name open their dialogs through DialogManager and then fall through to close this one,
 * as the close button does; only the coupon button keeps it open.
 */
package com.zennolio.gamesdk.dialog;

import android.view.View;
import android.widget.TextView;

import com.zennolio.gamesdk.fragment.CouponUnUsedFragment;
import com.zennolio.gamesdk.fragment.CouponUsedFragment;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.utils.XxUtils;

/**
 * User center (layout xinxin_dialog_user_center), opened by the ball on the rural, female, maoxian,
 * qiji and shiqi skins and by the float menu: the account, bind phone and real name, each opening
 * its page, and the coupon lists.
 */
public class UserCenterDialog extends BaseDialogFragment implements View.OnClickListener {

    @Override
    public String getLayoutId() {
        return "xinxin_dialog_user_center";
    }

    private View mCoupons;

    @Override
    public void initView(View view) {
        mCoupons = view.findViewById(XxUtils.addRInfo("id", "xinxin_ll_uc_coupons"));
        TextView account = (TextView) view.findViewById(XxUtils.addRInfo("id", "xinxin_tv_uc_account"));
        // Without a session the account line shows an empty name.
        account.setText("账号：" + (XxBaseInfo.gSessionObj == null ? "" : XxBaseInfo.gSessionObj.getUname()));
        for (String id : new String[]{"xinxin_btn_uc_bindphone", "xinxin_btn_uc_realname", "xinxin_btn_uc_coupon", "xinxin_btn_uc_close"}) {
            view.findViewById(XxUtils.addRInfo("id", id)).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == XxUtils.addRInfo("id", "xinxin_btn_uc_bindphone")) {
            // No return follows, so after opening the page this dialog also closes at the end of
            // onClick.
            DialogManager.getDefault().showBindPhone(getActivity(), null);
        } else if (v.getId() == XxUtils.addRInfo("id", "xinxin_btn_uc_realname")) {
            DialogManager.getDefault().showVerifyDialog(getActivity(), null);
        } else if (v.getId() == XxUtils.addRInfo("id", "xinxin_btn_uc_coupon")) {
            // Without arguments the lists show and claim coupons; using one is the pay dialog's.
            if (mCoupons.getVisibility() != View.VISIBLE) {
                getChildFragmentManager().beginTransaction()
                        .add(XxUtils.addRInfo("id", "xinxin_fl_coupon_unused"), new CouponUnUsedFragment())
                        .add(XxUtils.addRInfo("id", "xinxin_fl_coupon_used"), new CouponUsedFragment())
                        .commitAllowingStateLoss();
                mCoupons.setVisibility(View.VISIBLE);
            }
            // Returns so the user center stays open while the lists show.
            return;
        }
        dismissAllowingStateLoss();
    }
}
