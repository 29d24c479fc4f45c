/*
 * Once payment finishes, whether or not it succeeded, flags the cart as changed and closes the
 * order confirmation screen.
 */
package com.taldavan.user.activity;

import com.taldavan.user.util.UserSession;
import com.taldavan.user.component.PaymentCallback;

class OrderCreateCallback implements PaymentCallback {

	final OrderVerifyRequestCallback parent;
	OrderCreateCallback(OrderVerifyRequestCallback parent) {
		this.parent = parent;
	}
	
	@Override
	public void onResult(boolean success) {
		UserSession.cartChanged = true;
		
		parent.activity.finish();
	}
}
