/*
 * Opens one page in a full-screen WebView and exposes WebJs to it. Callers go through startAct,
 * which packs url, method and the force flag into the intent. onCreate reads them back, enables
 * JavaScript and DOM storage, registers the bridge and loads url with method appended.
 */
package com.zennolio.skin.redpacket.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zennolio.skin.redpacket.js.WebJs;

/**
 * A page of the mixed-SDK web site: url + method, with WebJs as the page's JavaScript bridge
 * "xxSDK". isForce keeps the page open after a failed bind-phone or real-name step.
 */
public class XxWebActivity_redpacket extends Activity {

    private static final String EXTRA_URL = "url";
    private static final String EXTRA_METHOD = "method";
    private static final String EXTRA_FORCE = "isForce";

    public static void startAct(Context context, String url, String method) {
        startAct(context, url, method, false);
    }

    public static void startAct(Context context, String url, String method, boolean isForce) {
        Intent intent = new Intent(context, XxWebActivity_redpacket.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_METHOD, method);
        intent.putExtra(EXTRA_FORCE, isForce);
        // A context that is not an activity has no task to join, so a new task is requested;
        // without it the platform refuses the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String method = intent.getStringExtra(EXTRA_METHOD);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new WebJs(this, webView, intent.getBooleanExtra(EXTRA_FORCE, false)), "xxSDK");
        setContentView(webView);
        // Example: a url plus MethodConstant.NOTIC loads that url followed by #/notice, and a null
        // method loads the url unchanged.
        webView.loadUrl(intent.getStringExtra(EXTRA_URL) + (method == null ? "" : method));
    }
}
