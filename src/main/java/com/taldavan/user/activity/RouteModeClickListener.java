/*
 * Turns taps on the three travel-mode layouts into a mode number for the route screen: walk gives
 * 0, transit 1 and drive 2.
 */
package com.taldavan.user.activity;

import android.view.View;

import com.taldavan.user.R;

class RouteModeClickListener implements View.OnClickListener {
	
	final RoutePlanActivity activity;

	RouteModeClickListener(RoutePlanActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// Views with any other id fall through without changing the mode.
		switch (v.getId()) {
		case R.id.walkLayout:
			activity.setRouteMode(0);
			break;
		case R.id.transitLayout:
			activity.setRouteMode(1);
			break;
		case R.id.driveLayout:
			activity.setRouteMode(2);
			break;
		}
	}
}
