/*
 * Applies a goods search reply to the list and tells the list whether another page may follow.
 */
package com.taldavan.user.activity;

import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.GoodsList;

import newx.component.net.Result;

class SearchGoodsListCallback extends LoggedInElsewhereListener {
	
	final SearchGoodsActivity activity;
	
	SearchGoodsListCallback(SearchGoodsActivity activity) {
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
			GoodsList model = (GoodsList) result.data;
			// The adapter gets the activity's position before the new items are set.
			activity.goodsAdapter.setPosition(activity.position);
			// The second argument is true only when offset is above 0, which tells the adapter a
			// first-page reply from a later-page reply.
			activity.goodsAdapter.setItems(model.list, activity.offset > 0);
			// Only a full page of 10 means another may exist: 10 items give true, while 7 items or
			// a null list give false.
			boolean more = (model.list != null && model.list.size() == 10);
			activity.listView.loadComplete(more);
		}
	}
	
}
