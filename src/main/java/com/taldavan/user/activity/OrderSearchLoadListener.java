/*
 * Forwards each page load request from the result list to the activity's order search, with the
 * flag set to true.
 */
package com.taldavan.user.activity;

import newx.widget.XListView;

class OrderSearchLoadListener implements XListView.OnLoadListener {

	final OrderSearchActivity activity;

	OrderSearchLoadListener(OrderSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void load(int page) {
		activity.searchOrders(page, true);
	}

}
