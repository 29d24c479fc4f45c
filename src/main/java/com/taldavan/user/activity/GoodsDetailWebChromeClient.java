/*
 * Hides the shared progress indicator once the goods detail page reports more than 30 percent
 * loaded, without waiting for the page to finish.
 */
package com.taldavan.user.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.taldavan.user.widget.ProgressListeners;

class GoodsDetailWebChromeClient extends WebChromeClient {
	final GoodsDetailActivity activity;
	
	GoodsDetailWebChromeClient(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// At 30 or below the indicator stays visible; at 31 it is hidden.
		if (newProgress > 30) {
			ProgressListeners.instance().hideProgress();
		}
	}
}
