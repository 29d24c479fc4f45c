/*
 * On click, passes the store app's download address from ApiUrls to the system as a view intent,
 * for whichever app handles it.
 */
package com.taldavan.user.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

//下载商户App
class ShopDownloadListener implements OnClickListener {
	final Context context;

	ShopDownloadListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ApiUrls.getStoreAppUrl()));
		context.startActivity(intent);
	}
}
