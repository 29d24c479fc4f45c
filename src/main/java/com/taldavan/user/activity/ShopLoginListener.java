/*
 * After login finishes, shows the coupon dialog on the shop screen with the activity's current
 * coupons.
 */
package com.taldavan.user.activity;

import com.taldavan.user.dialog.ReceiveCouponDialog;

import newx.app.integration.LoginManager.OnLoginListener;

class ShopLoginListener implements OnLoginListener {

	final ShopActivity activity;
	
	ShopLoginListener(ShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterLogin() {
		new ReceiveCouponDialog(activity, activity.coupons).show();
	}

}
