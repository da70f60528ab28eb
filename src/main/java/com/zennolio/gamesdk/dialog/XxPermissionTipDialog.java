/*
 * Shows a dialog that lists each permission the app declares in its manifest and also has a
 * description for in the "permission" argument. initView binds the views, fills the explanatory
 * text with the app name, then calls initData. initData matches the two permission lists and gives
 * the matches to a list adapter. The OK button only dismisses the dialog, and onStart sizes the
 * window as a square based on the shorter screen side.
 */
package com.zennolio.gamesdk.dialog;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zennolio.gamesdk.adapter.CommonAdapter;
import com.zennolio.gamesdk.adapter.ViewHolder;
import com.zennolio.gamesdk.base.CommonFunctionUtils;
import com.zennolio.gamesdk.net.model.LoginType;
import com.zennolio.gamesdk.net.model.PermissionTipBean;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.gamesdk.utils.permissions.PermissionUtil;

import java.util.ArrayList;
import java.util.List;

public class XxPermissionTipDialog extends BaseDialogFragment implements View.OnClickListener {

    private Button xinxin_btn_submit;
    private List<LoginType.ListsBean> listsBeans;
    private ListView lvPermission;
    private CommonAdapter<PermissionTipBean> commonAdapter;
    private TextView tv_text;

    @Override
    public String getLayoutId() {
        return "xinxin_dialog_permission_tip";
    }

    @Override
    public void initView(View view) {
        getDialog().setCanceledOnTouchOutside(false);
        // View ids are looked up by resource name through XxUtils.addRInfo, not through generated
        // R constants.
        xinxin_btn_submit = (Button) view.findViewById(XxUtils.addRInfo("id", "xinxin_btn_ok"));
        tv_text = (TextView) view.findViewById(XxUtils.addRInfo("id", "tv_text"));

        // If getting the app name or formatting the text throws, the stack trace is printed and
        // the text view keeps the layout's default text.
        try {
            tv_text.setText(String.format("为了保证您正常的游戏体验，%s向您申请以下权限，可通过手机系统的隐私设置关闭授权，但会影响部分功能。",
                    CommonFunctionUtils.getAppName(mContext)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        xinxin_btn_submit.setOnClickListener(this);
        lvPermission = (ListView) view.findViewById(XxUtils.addRInfo("id", "lv_permission"));
        // initData sets its adapter on lvPermission, so it must run after the list view is looked
        // up above.
        initData();
    }

    /**
     * Builds one row for each pair that matches in a nested loop: for each manifest permission, in
     * manifest order, every argument entry with an equal permission string adds a row. Example:
     * manifest [CAMERA, INTERNET] with argument entries [INTERNET, CAMERA, SMS] gives rows CAMERA
     * then INTERNET, and SMS is dropped. If the same permission appears twice in the argument
     * list, it shows twice.
     */
    private void initData() {
        List<String> permissions = PermissionUtil.getManifestPermissions(mContext);
        listsBeans = (List<LoginType.ListsBean>) getArguments().getSerializable("permission");
        List<PermissionTipBean> listPermission = new ArrayList<>();
        // A null or empty argument list or manifest list leaves listPermission empty, so the
        // adapter is still attached but shows no rows.
        if (listsBeans != null && listsBeans.size() > 0) {
            if (permissions != null && permissions.size() > 0) {
                for (int i = 0; i < permissions.size(); i++) {
                    for (int j = 0; j < listsBeans.size(); j++) {
                        if (listsBeans.get(j).getPermission().equals(permissions.get(i))) {
                            PermissionTipBean permissionTipBean = new PermissionTipBean();
                            permissionTipBean.setPermissionCn(listsBeans.get(j).getTitle());
                            permissionTipBean.setPermissionEn(listsBeans.get(j).getPermission());
                            permissionTipBean.setPermissionDesc(listsBeans.get(j).getDec());
                            listPermission.add(permissionTipBean);
                        }
                    }
                }
            }
        }
        // Each row shows the entry's title and description; the raw permission string stored with
        // setPermissionEn is not displayed.
        commonAdapter = new CommonAdapter<PermissionTipBean>(mContext, XxUtils.addRInfo("layout", "xinxin_item_dialog_permission_tip")) {
            @Override
            public void convert(ViewHolder viewHolder, PermissionTipBean item, int position, View convertView) {
                viewHolder.setText(XxUtils.addRInfo("id", "tv_permission_name"), item.getPermissionCn());
                viewHolder.setText(XxUtils.addRInfo("id", "tv_permission_desc"), item.getPermissionDesc());
            }
        };
        lvPermission.setAdapter(commonAdapter);
        commonAdapter.addDatas(listPermission);
    }

    @Override
    public void onClick(View v) {
        if (v == xinxin_btn_submit) {
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (getDialog() != null && getDialog().getWindow() != null) {
            // The shorter side sets both dimensions. Example: landscape 2400x1080 gives 864x864,
            // and portrait 1080x2400 gives 918x918.
            if (dm.widthPixels > dm.heightPixels) {
                getDialog().getWindow().setLayout((int) (dm.heightPixels * 0.8), (int) (dm.heightPixels * 0.8));
            } else {
                getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.85), (int) (dm.widthPixels * 0.85));
            }
        }
    }
}
