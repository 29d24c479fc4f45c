/*
 * Passes each page-load request from the list on to the activity's loadTrends, with true and the
 * page index.
 */
package com.taldavan.user.activity;

import newx.widget.XListView.OnLoadListener;

class ShopTrendsLoadListener implements OnLoadListener {

	final ShopTrendsActivity activity;
	
	ShopTrendsLoadListener(ShopTrendsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void load(int pageIndex) {
		activity.loadTrends(true, pageIndex);		
	}

}
