/*
 * Stand-in for a Baidu driving route answer (com.baidu.mapapi.search.MKDrivingRouteResult): its
 * start and its one plan.
 */
package com.baidu.mapapi.search;

public class MKDrivingRouteResult extends RouteResult {

	MKDrivingRouteResult(MKPlanNode start, MKRoutePlan plan) {
		super(start, plan);
	}
}
