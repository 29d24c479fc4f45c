/*
 * Feeds responses tagged with the activity's requestTag into the adapter, with currentStart > 0
 * telling later pages from the first. Any missing response, whatever its tag, ends loading with no
 * further pages.
 */
package com.taldavan.user.activity;

import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.TrendsList;

import newx.component.net.Result;

class ShopTrendsRequestListener extends LoggedInElsewhereListener {
	
	final ShopTrendsActivity activity;
	
	ShopTrendsRequestListener(ShopTrendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNoResponse(String tag) {
		super.onNoResponse(tag);
		activity.listView.loadComplete(false);			
	}

	@Override
	public void onRequestFinish(Result result) {
		super.onRequestFinish(result);
		
		if (result.tag.equals((activity.requestTag))) {
			TrendsList trendsList = (TrendsList) result.data;
			activity.adapter.setItems(trendsList.list, activity.currentStart > 0);		
			// Exactly 10 items means another page may follow.
			activity.listView.loadComplete(
					trendsList.list != null && trendsList.list.size() == 10);
			
		}	
	}

}
