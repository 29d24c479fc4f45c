/*
 * Stand-in for the Baidu map's transit layer (com.baidu.mapapi.map.TransitOverlay): one item per
 * node of the plan (start, stops, end; the node's text as title), joined by a line.
 */
package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKTransitRoutePlan;

public class TransitOverlay extends RouteOverlay {

	public TransitOverlay(Activity activity, MapView mapView) {
		super(activity, mapView);
	}

	public void setData(MKTransitRoutePlan plan) {
		setData(plan.getRoute(0));
	}
}
