/*
 * Stand-in for the Baidu map view's listener (com.baidu.mapapi.map.MKMapViewListener), called on the
 * main thread. The stand-in map has no base-map places and takes no snapshots, so it never calls
 * onClickMapPoi or onGetCurrentMap.
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public interface MKMapViewListener {

	void onClickMapPoi(MapPoi poi);

	void onGetCurrentMap(Bitmap bitmap);

	void onMapAnimationFinish();

	void onMapLoadFinish();

	void onMapMoveFinish();
}
