/*
 * Selects pickup for one group by recording the group and row as the adapter's selection and
 * applying a negative price, which tells applyDeliveryFee to drop any express fee; taps while
 * pickup is already chosen are ignored.
 */
package com.taldavan.user.activity;

import android.view.View;

class ZitiClickListener implements View.OnClickListener {

	final OrderVerifyAdapter adapter;
	final int position;
	final OrderItemHolder holder;
	ZitiClickListener(OrderVerifyAdapter adapter, int position, OrderItemHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}
	@Override
	public void onClick(View v) {
		if(adapter.deliveryTypes[position] != 1) {
			adapter.selectedGroup = position;
			adapter.selectedHolder = holder;
			adapter.applyDeliveryFee(-1);
		}
	}
}
