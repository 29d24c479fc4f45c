/*
 * Applies a shop search reply to the list and tells the list whether another page may follow.
 */
package com.taldavan.user.activity;

import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.ShopList;

import newx.component.net.Result;

class SearchShopListCallback extends LoggedInElsewhereListener {
	
	final SearchShopActivity activity;

	SearchShopListCallback(SearchShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNoResponse(String tag) {
		super.onNoResponse(tag);
		// When no reply arrives, loading stops and no further page is offered.
		activity.listView.loadComplete(false);
	}
	
	@Override
	public void onRequestFinish(Result result) {
		super.onRequestFinish(result);
		if (result.tag.equals(activity.requestHandle)) {
			ShopList model = (ShopList) result.data;
			// The second argument is true only when offset is above 0, which separates first-page
			// replies from later pages.
			activity.shopAdapter.setItems(model.list, activity.offset > 0);
			// Only a full page of 10 suggests more: 10 shops give true, fewer or a null list give
			// false.
			boolean more = (model.list != null && model.list.size() == 10);
			activity.listView.loadComplete(more);
		}
	}
	
}
