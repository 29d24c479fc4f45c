/*
 * Hides the route screen's popup on a single map tap. Double and long taps are ignored.
 */
package com.taldavan.user.activity;

import com.baidu.mapapi.map.MKMapTouchListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;

class RoutePlanMapTouchListener implements MKMapTouchListener {
	
	final RoutePlanActivity activity;

	RoutePlanMapTouchListener(RoutePlanActivity activity) {
		this.activity = activity;
	}

	public void onMapClick(GeoPoint point) {
		// The popup overlay may not exist yet, so a tap before it is created does nothing.
		if (activity.popupOverlay != null) {
			activity.popupOverlay.hidePop();
		}
	}

	public void onMapDoubleClick(GeoPoint point) {
	}

	public void onMapLongClick(GeoPoint point) {
	}
}
