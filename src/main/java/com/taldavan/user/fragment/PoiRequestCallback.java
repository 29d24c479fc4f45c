/*
 * Routes replies for the map fragment. A reply tagged as the latest point request dismisses
 * loading and draws the points; one tagged as the latest detail request opens the popup for the
 * current search type, goods, task or shop. Replies with any other tag are ignored.
 */
package com.taldavan.user.fragment;

import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.Goods;
import com.taldavan.user.model.PoiList;
import com.taldavan.user.model.Shop;
import com.taldavan.user.model.Task;

import newx.component.net.Result;

class PoiRequestCallback extends LoggedInElsewhereListener {
	final NearbyMapFragment host;

	PoiRequestCallback(NearbyMapFragment host) {
		this.host = host;
	}

	@Override
	public void onNoResponse(String tag) {
		super.onNoResponse(tag);
		// Loading is dismissed for a failed request whatever its tag.
		host.dismissLoading();
	}

	@Override
	public void onRequestFinish(Result result) {
		super.onRequestFinish(result);
		if (result.tag.equals(host.poiRequestTag)) {
			host.dismissLoading();

			PoiList data = (PoiList) result.data;
			host.showPois(data.list);
		} else if (result.tag.equals(host.detailRequestTag)) {
			if (host.searchType == host.goodsType) {
				host.showGoodsPopup((Goods) result.data);
			} else if (host.searchType == host.taskType) {
				Task data = (Task) result.data;
				host.showTaskPopup(data);
			} else if (host.searchType == host.shopType) {
				Shop data = (Shop) result.data;
				host.showShopPopup(data);
			}
		}
	}

}
