/*
 * Forwards the list's load-more offset to BalanceFragment.loadPage, with progress shown.
 */
package com.taldavan.user.fragment;

import newx.widget.XListView.OnLoadListener;

class BalanceLoadListener implements OnLoadListener {
	final BalanceFragment fragment;

	BalanceLoadListener(BalanceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void load(int offset) {
		fragment.loadPage(offset, true);
	}
}
