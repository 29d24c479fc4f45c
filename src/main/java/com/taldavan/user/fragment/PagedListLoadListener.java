/*
 * Handles load-more by sending the next request from the given start with the indicator shown,
 * keeping its tag in the fragment's requestTag.
 */
package com.taldavan.user.fragment;

import newx.widget.XListView.OnLoadListener;

class PagedListLoadListener implements OnLoadListener {
	final BaseListFragment host;

	PagedListLoadListener(BaseListFragment host) {
		this.host = host;
	}

	@Override
	public void load(int newStart) {
		host.requestTag = host.callRequest(true, newStart);
	}
}
