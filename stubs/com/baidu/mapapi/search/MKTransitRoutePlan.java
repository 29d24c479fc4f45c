/*
 * Stand-in for a Baidu transit plan (com.baidu.mapapi.search.MKTransitRoutePlan): a route whose
 * steps are the stops, start and end included (at least three).
 */
package com.baidu.mapapi.search;

public class MKTransitRoutePlan extends MKRoutePlan {

	MKTransitRoutePlan(MKRoute route) {
		super(route);
	}
}
