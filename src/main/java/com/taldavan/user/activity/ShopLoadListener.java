package com.taldavan.user.activity;

import newx.widget.XListView.OnLoadListener;

/**
 * Load-more requests use the activity's loadedGoodsCount as the offset; offset 0 is kept as a refresh.
 */
class ShopLoadListener implements OnLoadListener {

	final ShopActivity activity;
	
	ShopLoadListener(ShopActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void load(int offset) {
		if (offset != 0) {
			offset = activity.loadedGoodsCount;
		}
		activity.loadGoods(offset, true);
	}

}
