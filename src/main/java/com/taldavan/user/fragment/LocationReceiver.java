/*
 * Receives a geocoded position, pans the map there and saves it in preferences (drawMe false),
 * then starts PoiReloadThread to load points of interest one second later.
 */
package com.taldavan.user.fragment;

import com.taldavan.user.component.PositionCallback;
import com.taldavan.user.model.Position;

class LocationReceiver implements PositionCallback{
	final NearbyMapFragment fragment;

	LocationReceiver(NearbyMapFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onPositionReceived(Position position) {
		fragment.moveTo(position.lat, position.lon, false);
		new PoiReloadThread(this).start();
	}
	
}
