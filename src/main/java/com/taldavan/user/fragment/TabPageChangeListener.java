package com.taldavan.user.fragment;

import android.support.v4.view.bu;

class TabPageChangeListener extends bu {
	final MapListDialog host;

	TabPageChangeListener(MapListDialog host) {
		this.host = host;
	}

	@Override
	public void a(int position) {
		// Swiping only restyles the tabs. It passes false so the pager does not set its page
		// again.
		host.selectTab(position, false);
	}
}
