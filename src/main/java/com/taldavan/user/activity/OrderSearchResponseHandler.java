/*
 * Feeds search results into the activity's adapter and ends the result list's loading state, both
 * on a matched response and when no response arrives.
 */
package com.taldavan.user.activity;

import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.OrderList;

import newx.component.net.Result;

class OrderSearchResponseHandler extends LoggedInElsewhereListener {

	final OrderSearchActivity activity;

	OrderSearchResponseHandler(OrderSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNoResponse(String tag) {
		super.onNoResponse(tag);
		activity.resultListView.loadComplete(false);
	}

	public void onRequestFinish(Result result) {
		super.onRequestFinish(result);

		if (result.tag.equals(activity.searchRequest)) {
			OrderList data = (OrderList) result.data;
			// The second argument is false only for page 0, which sets a first search apart from
			// any later page.
			activity.searchAdapter.setItems(data.list, activity.page > 0);
			activity.resultListView.loadComplete(false);
		}
	}

}
