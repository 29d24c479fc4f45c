/*
 * Stand-in for a Baidu route plan (com.baidu.mapapi.search.MKRoutePlan): the stand-in search makes
 * plans of a single route.
 */
package com.baidu.mapapi.search;

public class MKRoutePlan {

	private final MKRoute route;

	MKRoutePlan(MKRoute route) {
		this.route = route;
	}

	/** The plan's only route, whatever the index. */
	public MKRoute getRoute(int index) {
		// The index is ignored in this stub; the SDK returns the plan's route at that index.
		return route;
	}
}
