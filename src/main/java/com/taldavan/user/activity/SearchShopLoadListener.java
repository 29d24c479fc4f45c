/*
 * Asks the shop search screen for the page the list requests, passing true where the category and
 * region pickers pass false.
 */
package com.taldavan.user.activity;

import newx.widget.XListView.OnLoadListener;

class SearchShopLoadListener implements OnLoadListener {
	
	final SearchShopActivity activity;

	SearchShopLoadListener(SearchShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void load(int page) {
		activity.loadShops(true, page);
	}

}
