/*
 * Stand-in for the Baidu map's overlay (com.baidu.mapapi.map.Overlay): something a MapView draws
 * over the map.
 */
package com.baidu.mapapi.map;

import android.graphics.Canvas;

public abstract class Overlay {

	/** Draws the overlay on the map view's canvas; nothing by default. */
	void draw(Canvas canvas, MapView mapView) {
	}
}
