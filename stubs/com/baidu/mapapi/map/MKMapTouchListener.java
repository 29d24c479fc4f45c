/*
 * Stand-in for the Baidu map's touch listener (com.baidu.mapapi.map.MKMapTouchListener), called on
 * the main thread with the point touched.
 */
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public interface MKMapTouchListener {

	void onMapClick(GeoPoint point);

	void onMapDoubleClick(GeoPoint point);

	void onMapLongClick(GeoPoint point);
}
