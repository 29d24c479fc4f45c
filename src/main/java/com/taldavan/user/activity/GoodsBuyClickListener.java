/*
 * Click handler for the buy-now button that passes the click straight to the goods activity's
 * onBuyNow.
 */
package com.taldavan.user.activity;

import android.view.View;
import android.view.View.OnClickListener;

//立即购买
class GoodsBuyClickListener implements OnClickListener{
	final GoodsActivity activity;
	
	GoodsBuyClickListener(GoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBuyNow();
	}
}
