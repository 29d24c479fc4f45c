/*
 * Handles choosing express delivery for one group by recording the group and row as the adapter's
 * selection, then either fetching the fee from the server or reusing a fee fetched earlier.
 */
package com.taldavan.user.activity;

import android.view.View;

import com.taldavan.user.model.Goods;

class DeliveryFeeClickListener implements View.OnClickListener {

	final OrderVerifyAdapter adapter;
	final int position;
	final OrderItemHolder holder;
	final Goods goods;
	DeliveryFeeClickListener(OrderVerifyAdapter adapter, int position, OrderItemHolder holder, Goods goods) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
		this.goods = goods;
	}
	
	@Override
	public void onClick(View v) {
		// Type 2 is already express, so a repeated tap does nothing.
		if(adapter.deliveryTypes[position] != 2) {
			adapter.selectedGroup = position;
			adapter.selectedHolder = holder;
			// A fee of -1 means none has been fetched yet; the server reply reaches
			// applyDeliveryFee through the request callback, which relies on the selection set
			// just above.
			if(adapter.deliveryFees[position] < 0) {
				adapter.activity.fetchShipFee(goods.cartid, goods.featureid, goods.count);
			}
			else {
				adapter.applyDeliveryFee(adapter.deliveryFees[position]);
			}
		}
	}
}
