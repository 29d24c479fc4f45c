package com.taldavan.user.fragment;

import com.taldavan.user.component.LoggedInElsewhereListener;

import java.util.List;

import newx.component.net.Result;

/**
 * Fills a BaseListFragment's list with the reply to its latest request; replies to older requests
 * are dropped.
 */
class OrderRequestCallback<T> extends LoggedInElsewhereListener {
	final BaseListFragment<T> host;

	OrderRequestCallback(BaseListFragment<T> host) {
		this.host = host;
	}

	@Override
	public void onNoResponse(String tag) {
		// super runs first, so the base listener handles every reply, including stale ones.
		super.onNoResponse(tag);
		if (tag.equals(host.requestTag)) {
			host.listView.loadComplete(false);
		}
	}

	@Override
	public void onRequestFinish(Result result) {
		super.onRequestFinish(result);
		if (result.tag.equals(host.requestTag)) {
			List<T> list = host.parseList(result.data);
			// A later page is appended, the first one replaces the list.
			host.adapter.setItems(list, host.page > 0);
			// Passes true only for 10 or more items; e.g. a reply of 7 items, or null, passes
			// false.
			host.listView.loadComplete(list != null && list.size() >= 10);
			host.onLoadComplete();
		}
	}
}
