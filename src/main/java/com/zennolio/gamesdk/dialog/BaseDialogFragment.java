/*
 * Base class for the SDK's dialog fragments. onCreateView removes the title, inflates the layout
 * whose name getLayoutId returns (resolved through XxUtils.addRInfo), and hands the view to
 * initView before returning it.
 */
package com.zennolio.gamesdk.dialog;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.zennolio.gamesdk.utils.XxUtils;

/**
 * A dialog without a title bar, laid out from the layout named by getLayoutId(); initView binds it.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected Context mContext;

    /**
     * The layout's resource name.
     */
    public abstract String getLayoutId();

    public abstract void initView(View view);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set on attach, which comes before onCreateView, so mContext can be used in initView.
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog returns null when the fragment is not shown as a dialog, so the title request
        // is skipped in that case.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        // The title must be requested before any content is added. initView receives the view
        // before it is attached to the container.
        View view = inflater.inflate(XxUtils.addRInfo("layout", getLayoutId()), container, false);
        initView(view);
        return view;
    }
}
