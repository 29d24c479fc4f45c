/*
 * Passes the list's load-more request to MapListFragment, which fetches the page at the given
 * start index with the loading indicator shown.
 */
package com.taldavan.user.fragment;

import newx.widget.XListView.OnLoadListener;

class ListLoadMoreListener implements OnLoadListener {
	final MapListFragment host;

	ListLoadMoreListener(MapListFragment host) {
		this.host = host;
	}

	@Override
	public void load(int index) {
		host.loadPage(true, index);
	}
}
