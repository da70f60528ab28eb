package com.zennolio.gamesdk.dialog;

import android.view.View;
import android.widget.TextView;

import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.skin.redpacket.activity.XxWebActivity_redpacket;
import com.zennolio.skin.redpacket.constant.MethodConstant;

/**
 * User center (layout xinxin_dialog_user_center), opened by the ball on the rural, female, maoxian,
 * qiji and shiqi skins and by the float menu: the account, and bind phone, real name and coupons,
 * each opening its page.
 */
public class UserCenterDialog extends BaseDialogFragment implements View.OnClickListener {

    @Override
    public String getLayoutId() {
        return "xinxin_dialog_user_center";
    }

    @Override
    public void initView(View view) {
        TextView account = (TextView) view.findViewById(XxUtils.addRInfo("id", "xinxin_tv_uc_account"));
        account.setText("账号：" + (XxBaseInfo.gSessionObj == null ? "" : XxBaseInfo.gSessionObj.getUname()));
        for (String id : new String[]{"xinxin_btn_uc_bindphone", "xinxin_btn_uc_realname", "xinxin_btn_uc_coupon", "xinxin_btn_uc_close"}) {
            view.findViewById(XxUtils.addRInfo("id", id)).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == XxUtils.addRInfo("id", "xinxin_btn_uc_bindphone")) {
            DialogManager.getDefault().showBindPhone(getActivity(), null);
        } else if (v.getId() == XxUtils.addRInfo("id", "xinxin_btn_uc_realname")) {
            DialogManager.getDefault().showVerifyDialog(getActivity(), null);
        } else if (v.getId() == XxUtils.addRInfo("id", "xinxin_btn_uc_coupon")) {
            XxWebActivity_redpacket.startAct(getActivity(), XxBaseInfo.MIXED_SDK_URL, MethodConstant.COUPON);
        }
        dismissAllowingStateLoss();
    }
}
