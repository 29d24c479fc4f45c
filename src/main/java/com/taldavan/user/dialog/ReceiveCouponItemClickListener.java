/*
 * Claims the tapped coupon by passing its coupon_id to the dialog's receiveCoupon; the dialog does
 * not close here.
 */
package com.taldavan.user.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.taldavan.user.model.Coupon;

class ReceiveCouponItemClickListener implements AdapterView.OnItemClickListener {

	final ReceiveCouponDialog dialog;

	ReceiveCouponItemClickListener(ReceiveCouponDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 这里多一个header, 索引多减一
		Coupon coupon = dialog.adapter.getItem(position - 1);
		// Each tap sends a new request and overwrites the dialog's requestTag.
		dialog.receiveCoupon(coupon.coupon_id);
	}
}
