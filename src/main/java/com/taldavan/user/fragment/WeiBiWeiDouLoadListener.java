/*
 * Forwards the list's load-more offset to WeiBiWeiDouFragment.loadPage, with progress shown.
 */
package com.taldavan.user.fragment;

import newx.widget.XListView.OnLoadListener;

class WeiBiWeiDouLoadListener implements OnLoadListener {
	final WeiBiWeiDouFragment fragment;

	WeiBiWeiDouLoadListener(WeiBiWeiDouFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void load(int offset) {
		fragment.loadPage(offset, true);
	}
}
