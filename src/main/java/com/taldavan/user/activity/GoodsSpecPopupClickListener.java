/*
 * Click handler that shows the goods activity's contact popup, anchored at the clicked view and
 * given the current goods detail.
 */
package com.taldavan.user.activity;

import android.view.View;
import android.view.View.OnClickListener;

class GoodsSpecPopupClickListener implements OnClickListener{
	
	final GoodsActivity activity;
	
	GoodsSpecPopupClickListener(GoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.contactPopup.show(v, activity.goodsDetail);
	}
}
