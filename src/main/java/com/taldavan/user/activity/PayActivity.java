package com.taldavan.user.activity;

import android.content.Intent;

import com.taldavan.user.component.PayManager;
import com.taldavan.user.component.PaymentCallback;

import newx.app.BaseFragmentActivity;

/**
 * Base activity that lends payment to subclasses and passes activity results on to PayManager.
 */
public class PayActivity extends BaseFragmentActivity {

	private PayManager payHelper;
	private PaymentCallback payCallback;
	public void pay(String orderId, float money, PaymentCallback callback) {
		// The helper is made again whenever a different callback is passed, so each payment
		// reports to its own callback.
		if(payHelper == null || payCallback != callback) {
			payHelper = new PayManager(this, callback);
			payCallback = callback;
		}
		payHelper.startPay(orderId, money);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results arriving before any pay call are dropped.
		if(payHelper != null) {
			payHelper.onActivityResult(requestCode, resultCode, data);
		}
	}
}
