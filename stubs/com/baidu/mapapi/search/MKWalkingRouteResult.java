/*
 * Stand-in for a Baidu walking route answer (com.baidu.mapapi.search.MKWalkingRouteResult): its
 * start and its one plan.
 */
package com.baidu.mapapi.search;

public class MKWalkingRouteResult extends RouteResult {

	MKWalkingRouteResult(MKPlanNode start, MKRoutePlan plan) {
		super(start, plan);
	}
}
