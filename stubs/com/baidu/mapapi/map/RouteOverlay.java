/*
 * Stand-in for the Baidu map's route layer (com.baidu.mapapi.map.RouteOverlay): one item per step of
 * the route (its point, its text as title), joined by a line.
 */
package com.baidu.mapapi.map;

import android.app.Activity;
import android.graphics.Canvas;

import com.baidu.mapapi.search.MKRoute;

public class RouteOverlay extends ItemizedOverlay<OverlayItem> {

	public RouteOverlay(Activity activity, MapView mapView) {
		super(null, mapView);
	}

	public void setData(MKRoute route) {
		removeAll();
		for (int i = 0; i < route.getNumSteps(); i++) {
			addItem(new OverlayItem(route.getStep(i).getPoint(), route.getStep(i).getContent(), ""));
		}
	}

	@Override
	void draw(Canvas canvas, MapView mapView) {
		for (int i = 1; i < getAllItem().size(); i++) {
			float[] from = mapView.toPixels(getItem(i - 1).getPoint());
			float[] to = mapView.toPixels(getItem(i).getPoint());
			canvas.drawLine(from[0], from[1], to[0], to[1], paint);
		}
		super.draw(canvas, mapView);
	}
}
