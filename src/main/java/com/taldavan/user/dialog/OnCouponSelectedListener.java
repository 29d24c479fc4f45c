/*
 * Callback receiving the coupon chosen in CouponSelectDialog, including the no-coupon placeholder.
 */
package com.taldavan.user.dialog;

import com.taldavan.user.model.Coupon;

public interface OnCouponSelectedListener {

	public void onCouponSelected(Coupon coupon);
}
