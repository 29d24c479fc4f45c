/*
 * Centers the map on a received position with animation. GeoPoint takes integer microdegrees, so
 * the degrees are multiplied by 1e6, for example 31.2 becomes 31200000.
 */
package com.taldavan.user.activity;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.taldavan.user.component.PositionCallback;
import com.taldavan.user.model.Position;

class SettingFastLocationPositionListener implements PositionCallback {
	
	final SettingFastLocationActivity activity;
	
	SettingFastLocationPositionListener(SettingFastLocationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPositionReceived(Position position) {
		GeoPoint point = new GeoPoint((int) (position.lat * 1e6), (int) (position.lon * 1e6));
		activity.mapView.getController().animateTo(point);
	}

}
