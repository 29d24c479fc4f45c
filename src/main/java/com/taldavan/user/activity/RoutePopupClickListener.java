/*
 * Receives taps on the route popup and only writes a verbose log entry, whatever index is tapped.
 */
package com.taldavan.user.activity;

import android.util.Log;

import com.baidu.mapapi.map.PopupClickListener;

class RoutePopupClickListener implements PopupClickListener {
	
	final RoutePlanActivity activity;

	RoutePopupClickListener(RoutePlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClickedPopup(int index) {
		Log.v("click", "clickapoapo");
	}
}
