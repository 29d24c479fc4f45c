/*
 * Receives the spec and quantity chosen in the spec dialog and stores both on the goods activity.
 * It then performs whichever action was pending: 1 buys now, 2 adds to cart, and any other value
 * only stores the choice.
 */
package com.taldavan.user.activity;

import android.view.View;

import com.taldavan.user.dialog.OnSpecSelectedListener;
import com.taldavan.user.model.SpecInfo;

//商品规格选择监听
class GoodsSpecSelectListener implements OnSpecSelectedListener{
	final GoodsActivity activity;
	
	GoodsSpecSelectListener(GoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSpecSelected(SpecInfo specInfo, int buyCount) {
		// Hides the add-to-cart text for goods of type "service" and shows it for every other
		// type.
		activity.addCartText.setVisibility("service".equals(activity.goodsDetail.type)?View.GONE:View.VISIBLE);
		activity.specInfo = specInfo;
		activity.buyCount = buyCount;
		if(activity.pendingAction == 1){
			activity.onBuyNow();
		} else if (activity.pendingAction == 2) {
			activity.addToCart();
		}
	}
}
