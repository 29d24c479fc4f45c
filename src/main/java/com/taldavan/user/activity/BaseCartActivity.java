package com.taldavan.user.activity;

import com.taldavan.user.component.PaymentCallback;

/**
 * Base of the order screens that pay an order, as OrderCenterActivity does.
 */
public class BaseCartActivity extends PayActivity {

	/**
	 * Only forwards to pay with the same arguments.
	 */
	public void showPayment(String orderId, float money, PaymentCallback callback) {
		pay(orderId, money, callback);
	}
}
