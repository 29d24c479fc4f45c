/*
 * Reacts to the end of a map move: hides any open popup, records the zoom level and, when zoomed
 * in far enough, reloads points of interest unless the visible area shrank inside the previous
 * one.
 */
package com.taldavan.user.fragment;

import android.graphics.Bitmap;

import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapPoi;

import newx.util.Utils;

class MapMoveListener implements MKMapViewListener {
	final NearbyMapFragment fragment;
	
	MapMoveListener(NearbyMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClickMapPoi(MapPoi poi) {
		
	}

	@Override
	public void onGetCurrentMap(Bitmap bitmap) {
		
	}

	@Override
	public void onMapAnimationFinish() {
		
	}

	@Override
	public void onMapLoadFinish() {
	}

	@Override
	public void onMapMoveFinish() {
		if (fragment.popupOverlay != null) {
			fragment.popupOverlay.hidePop();
		}
		
		fragment.zoomLevel = fragment.mapView.getZoomLevel();
		// Below zoom 12 only a toast is shown, and the stored bounds are left as they were.
		if(fragment.zoomLevel < 12) {
			Utils.showToast(fragment.getActivity(), "\u8bf7\u653e\u5927\u5730\u56fe\u540e\u518d\u641c\u7d22\uff01");
		}else{
			double lastLeftLat = fragment.leftLat, lastLeftLon = fragment.leftLon;
			double lastRightLat = fragment.rightLat, lastRightLon = fragment.rightLon;
			fragment.updateBounds();
			// leftLat is the north edge and rightLat the south edge, as set by updateBounds.
			// Example: old 31.24/31.22, new 31.235/31.225 with both longitudes also inside skips
			// the reload; any equal edge, including identical bounds, reloads.
			if (fragment.leftLat < lastLeftLat && fragment.leftLon > lastLeftLon 
					&& fragment.rightLat > lastRightLat && fragment.rightLon < lastRightLon) {
				// new bounds lie inside the previous ones, no need to reload
			}else{
				fragment.loadPois();
			}
		}
	}
}
