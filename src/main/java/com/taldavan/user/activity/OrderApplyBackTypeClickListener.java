/*
 * Switches the after-sales handling choice between two options, chosen by the clicked view's id.
 * It records the refund type, resets dependent state through resetRefundType, swaps the radio
 * images, and shows or hides the goods list.
 */
package com.taldavan.user.activity;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.View.OnClickListener;

import com.taldavan.user.R;

//售后处理方式选择
class OrderApplyBackTypeClickListener implements OnClickListener {
	final OrderApplyAfterSalesActivity activity;
	
	OrderApplyBackTypeClickListener(OrderApplyAfterSalesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Clicks from any other view id match no case and change nothing.
		switch(view.getId()){
		case R.id.goods_back_lv:
			// Type "1" belongs to the goods_back row, which shows the goods list.
			activity.refundType = "1";
			activity.resetRefundType();
			activity.goodsBackRadio.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.radio_on_red));
			activity.noGoodsBackRadio.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.radio_off_blue));
			activity.goodsList.setVisibility(View.VISIBLE);
			// Scrolls back to the top after the goods list becomes visible.
			activity.scrollView.smoothScrollTo(0, 0);
			break;
		case R.id.no_goods_back_lv:
			// Type "2" belongs to the no_goods_back row, which hides the goods list.
			activity.refundType = "2";
			activity.resetRefundType();
			activity.goodsBackRadio.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.radio_off_blue));
			activity.noGoodsBackRadio.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.radio_on_red));
			activity.goodsList.setVisibility(View.GONE);
			break;
		}
	}
}
