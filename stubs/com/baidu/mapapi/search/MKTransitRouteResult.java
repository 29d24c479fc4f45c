/*
 * Stand-in for a Baidu transit answer (com.baidu.mapapi.search.MKTransitRouteResult): its start and
 * its one plan.
 */
package com.baidu.mapapi.search;

public class MKTransitRouteResult extends RouteResult {

	MKTransitRouteResult(MKPlanNode start, MKTransitRoutePlan plan) {
		super(start, plan);
	}

	@Override
	public MKTransitRoutePlan getPlan(int index) {
		return (MKTransitRoutePlan) super.getPlan(index);
	}
}
