/*
 * Keeps the dialog's tab backgrounds in step with swipes, passing false so the pager is not moved
 * again.
 */
package com.taldavan.user.fragment;

import android.support.v4.view.ViewPager;

class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final MapListDialog host;

	TabPageChangeListener(MapListDialog host) {
		this.host = host;
	}

	@Override
	public void onPageSelected(int position) {
		host.selectTab(position, false);
	}
}
