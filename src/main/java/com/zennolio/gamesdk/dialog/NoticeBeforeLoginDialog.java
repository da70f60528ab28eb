/*
 * Builds a new WebView on the host activity every time the dialog's view is created and returns it
 * as the whole content, so the page is loaded afresh after each recreation.
 */
package com.zennolio.gamesdk.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * The notice page; its URL is the fragment's tag.
 */
public class NoticeBeforeLoginDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        webView.loadUrl(getTag());
        return webView;
    }
}
