/*
 * Asks the goods search screen for the page the list requests. It passes true to loadGoods,
 * whereas the sort menu passes false.
 */
package com.taldavan.user.activity;

import newx.widget.XListView.OnLoadListener;

class SearchGoodsLoadListener implements OnLoadListener {
	
	final SearchGoodsActivity activity;

	SearchGoodsLoadListener(SearchGoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void load(int page) {
		activity.loadGoods(true, page);
	}
}
