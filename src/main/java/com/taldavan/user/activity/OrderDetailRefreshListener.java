/*
 * After a payment confirmation, flags the shared order state as changed and reloads the order
 * detail shown by the activity.
 */
package com.taldavan.user.activity;

import com.taldavan.user.dialog.PayConfirmListener;
import com.taldavan.user.util.UserSession;

class OrderDetailRefreshListener implements PayConfirmListener {

	final OrderDetailActivity activity;

	OrderDetailRefreshListener(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPayConfirmed() {
		UserSession.ordersChanged = true;
		activity.loadOrderDetail();
	}

}
