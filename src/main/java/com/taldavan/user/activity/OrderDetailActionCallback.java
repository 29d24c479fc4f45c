/*
 * Payment result callback for the order detail pay button: on success it reopens the same order's
 * detail screen, closes the current one and marks orders as changed, while a failed payment does
 * nothing.
 */
package com.taldavan.user.activity;

import android.content.Intent;

import com.taldavan.user.component.PaymentCallback;
import com.taldavan.user.util.UserSession;

class OrderDetailActionCallback implements PaymentCallback {

	final OrderDetailButtonClickListener clickHolder;

	OrderDetailActionCallback(OrderDetailButtonClickListener clickHolder) {
		this.clickHolder = clickHolder;
	}

	public void onResult(boolean success) {
		if (success) {
			Intent intent = new Intent(clickHolder.activity,
					OrderDetailActivity.class);
			intent.putExtra("order_id", clickHolder.activity.orderId);
			clickHolder.activity.startActivity(intent);
			clickHolder.activity.finish();

			// The shared ordersChanged flag is still set after finish(), since finish only
			// schedules the activity's closing and the rest of this method keeps running.
			UserSession.ordersChanged = true;
		}
	}

}
