/*
 * Shows the goods' description page in a WebView, with JavaScript on and zoom off. The page url
 * and the share data come from the extras that GoodsActivity puts on its intent. share reuses the
 * name, id and url from those extras.
 */
package com.taldavan.user.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.taldavan.user.R;
import com.taldavan.user.util.CommonUtils;

import newx.app.BaseFragmentActivity;

/**
 * 商品图文详情
 * 直接加载webview
 */
public class GoodsDescActivity extends BaseFragmentActivity {
    private WebView webView;
    private String goodsId;
    private String goodsName;
    private String goodsUrl;
    private String descUrl;

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView() {
        webView = (WebView) findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        // Enable Javascript
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        webView.loadUrl(descUrl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_desc);
        Intent intent = getIntent();
        goodsId = intent.getStringExtra("goodsId");
        goodsName = intent.getStringExtra("goods_name");
        descUrl = intent.getStringExtra("desc_url");
        goodsUrl = intent.getStringExtra("goods_url");
        // Must run after descUrl is read from the intent, since it loads that url straight away.
        initWebView();
    }

    public void share(View v) {
        CommonUtils.openShare(this, "1", goodsName, goodsId, goodsUrl);
    }

}
