/*
 * Handles the cancel button. The listener receives a placeholder coupon with value "0" that stands
 * for using no coupon, and the dialog closes even when no listener is set.
 */
package com.taldavan.user.dialog;

import android.view.View;

import com.taldavan.user.model.Coupon;

class NoCouponClickListener implements View.OnClickListener {

	final CouponSelectDialog dialog;

	NoCouponClickListener(CouponSelectDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog.selectListener != null) {
			Coupon coupon = new Coupon();
			coupon.coupon_value = "0";
			coupon.coupon_name = "不使用优惠券";
			dialog.selectListener.onCouponSelected(coupon);
		}
		dialog.dismiss();
	}
}
