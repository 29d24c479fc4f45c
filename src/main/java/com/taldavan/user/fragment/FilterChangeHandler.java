/*
 * Applies a new search keyword and type to the map fragment, hides any open popup, and reloads the
 * points for that search.
 */
package com.taldavan.user.fragment;

import com.taldavan.user.widget.FilterListener;

class FilterChangeHandler implements FilterListener {
	final NearbyMapFragment host;

	FilterChangeHandler(NearbyMapFragment host) {
		this.host = host;
	}

	@Override
	public void onSearch(String keyword, int type) {
		host.keyword = keyword;
		host.searchType = type;
		if (host.popupOverlay != null) {
			host.popupOverlay.hidePop();
		}
		host.loadPois();
	}
}
