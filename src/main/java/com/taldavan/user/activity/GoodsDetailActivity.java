/*
 * Opens the page named by the intent's "url" extra in a WebView built in code and used as the
 * whole screen. JavaScript is enabled, and the view and chrome clients are this screen's own.
 */
package com.taldavan.user.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import newx.app.BaseFragmentActivity;

/**
 * 网页详情（商品外部链接、本地服务）
 * 在应用内的webview中打开"url"
 */
public class GoodsDetailActivity extends BaseFragmentActivity {
    private WebView webView;

    /**
     * Silences the lint warning about enabling JavaScript below.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new GoodsDetailWebViewClient(this));
        webView.setWebChromeClient(new GoodsDetailWebChromeClient(this));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
