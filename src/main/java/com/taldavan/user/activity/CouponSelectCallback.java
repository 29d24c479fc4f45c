/*
 * Applies a coupon chosen in the dialog to one order group: it swaps the group's previous coupon
 * value for the new one in the group subtotal, the order total and the coupon total, then updates
 * the row and summary texts.
 */
package com.taldavan.user.activity;

import com.taldavan.user.dialog.OnCouponSelectedListener;
import com.taldavan.user.model.Coupon;

class CouponSelectCallback implements OnCouponSelectedListener {

	final CouponClickListener parent;
	CouponSelectCallback(CouponClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onCouponSelected(Coupon item) {
		float origin = parent.adapter.coupons[parent.position] == null ? 0 : Float.parseFloat(parent.adapter.coupons[parent.position].coupon_value);		
		float cp = Float.parseFloat(item.coupon_value);
		// Only the difference is applied, so replacing a coupon worth 5 with one worth 10 lowers
		// the subtotal and total by 5, not 10; origin is 0 when no coupon was set yet.
		parent.adapter.groupSubtotals[parent.position] += (origin - cp);
		parent.adapter.activity.totalMoney += (origin - cp);
		
		parent.holder.couponUseText.setText(item.coupon_name);
		parent.holder.subcountText.setText("" + parent.adapter.groupSubtotals[parent.position]);
		parent.holder.couponText.setText("-￥" + cp);
		parent.adapter.activity.totalMoneyText.setText("￥" + (parent.adapter.activity.totalMoney < 0 ? 0 : parent.adapter.activity.totalMoney));
		
		// Stored only after the arithmetic above, because origin has to read the previous coupon.
		parent.adapter.coupons[parent.position] = item;
		// totalCoupon moves by cp - origin, the opposite of the change to totalMoney.
		parent.adapter.activity.totalCoupon += (cp - origin);
		parent.adapter.activity.totalCouponText.setText("￥" + parent.adapter.activity.totalCoupon);
	}
}
