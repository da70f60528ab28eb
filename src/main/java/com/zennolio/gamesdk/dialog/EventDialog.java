/*
 * Event popup built on BaseDialogFragment. initView loads the image with Glide, falling back to a
 * placeholder drawable if the load fails, and a single click handler serves both the image and the
 * close button.
 */
package com.zennolio.gamesdk.dialog;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.skin.redpacket.activity.XxWebActivity_redpacket;

/**
 * An event image (argument "img_url", layout xinxin_dialog_event) linking to its page
 * ("act_url"); a tap on the image opens the page, the button closes.
 */
public class EventDialog extends BaseDialogFragment implements View.OnClickListener {

    private ImageView mImage;

    @Override
    public String getLayoutId() {
        return "xinxin_dialog_event";
    }

    @Override
    public void initView(View view) {
        mImage = (ImageView) view.findViewById(XxUtils.addRInfo("id", "xinxin_iv_event"));
        // Arguments must be set before the dialog is shown, or getArguments returns null and this
        // throws.
        Glide.with(getActivity())
                .load(getArguments().getString("img_url"))
                .error(XxUtils.addRInfo("drawable", "xinxin_event_placeholder"))
                .into(mImage);
        mImage.setOnClickListener(this);
        view.findViewById(XxUtils.addRInfo("id", "xinxin_btn_event_close")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mImage) {
            // The page opens with an empty third argument.
            XxWebActivity_redpacket.startAct(getActivity(), getArguments().getString("act_url"), "");
        }
        // Both taps close the dialog, and an image tap starts the page first. The state-loss
        // variant still closes after the activity has saved its state.
        dismissAllowingStateLoss();
    }
}
