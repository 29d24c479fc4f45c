/*
 * Applies the reply to MapListFragment's list request to the adapter for its section: 0 goods, 1
 * shops, 2 tasks. A reply is used only when its tag equals the fragment's latest requestTag, so a
 * reply to an older request is ignored. Both the failure and success paths update the rows, set
 * the list divider and finish the list's loading state.
 */
package com.taldavan.user.fragment;

import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.GoodsList;
import com.taldavan.user.model.ShopList;
import com.taldavan.user.model.TaskList;

import newx.component.net.Result;

class ListRequestCallback extends LoggedInElsewhereListener {
	final MapListFragment host;

	ListRequestCallback(MapListFragment host) {
		this.host = host;
	}

	@Override
	public void onNoResponse(String tag) {
		super.onNoResponse(tag);

		if (host.requestTag.equals(tag)) {

			if (host.sectionType == 0) {
				// The second argument is true only for pages after the first, as read from
				// startOffset.
				host.goodsAdapter.setItems(null, host.startOffset > 0);
				// The row divider is hidden while the list has no rows and is one pixel otherwise.
				host.listView.setDividerHeight(host.goodsAdapter.isEmpty() ? 0 : 1);
			} else if (host.sectionType == 1) {
				host.shopAdapter.setItems(null, host.startOffset > 0);
				host.listView.setDividerHeight(host.shopAdapter.isEmpty() ? 0 : 1);
			} else if (host.sectionType == 2) {
				host.taskAdapter.setItems(null, host.startOffset > 0);
				host.listView.setDividerHeight(host.taskAdapter.isEmpty() ? 0 : 1);
			}

			// A failed load is finished with false, the same value a short page gives below.
			host.listView.loadComplete(false);
		}
	}

	@Override
	public void onRequestFinish(Result result) {
		super.onRequestFinish(result);

		if (host.requestTag.equals(result.tag)) {

			if (host.sectionType == 0) {
				// The reply is cast to the type loadPage asked for in this section, here
				// GoodsList.
				GoodsList data = (GoodsList) result.data;
				host.goodsAdapter.setItems(data.list, host.startOffset > 0);
				host.listView.setDividerHeight(host.goodsAdapter.isEmpty() ? 0 : 1);
				// Only a full page of ten rows, the count loadPage asks for, passes true; a page
				// of 7 rows or a null list passes false.
				host.listView.loadComplete(data.list != null && data.list.size() == 10);
			} else if (host.sectionType == 1) {
				ShopList data = (ShopList) result.data;
				host.shopAdapter.setItems(data.list, host.startOffset > 0);
				host.listView.setDividerHeight(host.shopAdapter.isEmpty() ? 0 : 1);
				host.listView.loadComplete(data.list != null && data.list.size() == 10);
			} else if (host.sectionType == 2) {
				TaskList data = (TaskList) result.data;
				host.taskAdapter.setItems(data.list, host.startOffset > 0);
				host.listView.setDividerHeight(host.taskAdapter.isEmpty() ? 0 : 1);
				host.listView.loadComplete(data.list != null && data.list.size() == 10);
			}
		}
	}
}
