/*
 * Keeps link navigation on the goods detail page inside the same WebView. It shows the shared
 * progress indicator, tied to the activity, whenever a page starts loading and hides it when the
 * page finishes. The chrome client may hide the indicator earlier.
 */
package com.taldavan.user.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taldavan.user.widget.ProgressListeners;

class GoodsDetailWebViewClient extends WebViewClient {
	final GoodsDetailActivity activity;
	
	GoodsDetailWebViewClient(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// 在当前WebView中打开链接
		view.loadUrl(url);
		return false;
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// The indicator is shown against the activity passed in at construction.
		ProgressListeners.instance().showProgress(activity);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		ProgressListeners.instance().hideProgress();
	}
}
