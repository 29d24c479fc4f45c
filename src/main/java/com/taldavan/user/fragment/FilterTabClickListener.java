/*
 * Switches the task list to one filter value and reloads it from offset zero, without the loading
 * indicator.
 */
package com.taldavan.user.fragment;

import android.view.View;
import android.view.View.OnClickListener;

class FilterTabClickListener implements OnClickListener {
	final MapListFragment host;

	private int filterType;

	public FilterTabClickListener(MapListFragment host, int filterType) {
		this.host = host;
		this.filterType = filterType;
	}

	@Override
	public void onClick(View v) {
		// Tapping the filter that is already selected does nothing, so no repeat request is sent.
		if (filterType == host.selectedFilter) {
			return;
		}
		host.selectedFilter = filterType;
		host.loadPage(false, 0);
	}
}
