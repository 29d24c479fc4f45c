/*
 * Opens the coupon dialog for one group's shop with that group's current subtotal, and hands the
 * choice to a callback that keeps this group's position and row holder.
 */
package com.taldavan.user.activity;

import android.view.View;

class CouponClickListener implements View.OnClickListener {

	final OrderVerifyAdapter adapter;
	final int position;
	final OrderItemHolder holder;
	CouponClickListener(OrderVerifyAdapter adapter, int position, OrderItemHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}
	@Override
	public void onClick(View v) {
		adapter.couponDialog.showCoupons(adapter.activity.cartGroups.get(position).shopid
				, adapter.groupSubtotals[position]
				, new CouponSelectCallback(this));
	}
}
