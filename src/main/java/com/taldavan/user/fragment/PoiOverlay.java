package com.taldavan.user.fragment;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;

class PoiOverlay extends ItemizedOverlay {
	final NearbyMapFragment host;

	public PoiOverlay(NearbyMapFragment host, Drawable marker, MapView mapView) {
		super(marker, mapView);
		this.host = host;
	}

	@Override
	protected boolean onTap(int index) {

		// Both the item and its index are stored before loadDetail, because the open listeners
		// read poiList at selectedIndex.
		host.selectedItem = getItem(index);
		host.selectedIndex = index;
		host.loadDetail(index);
		// Returning true marks the tap as handled.
		return true;
	}
}
