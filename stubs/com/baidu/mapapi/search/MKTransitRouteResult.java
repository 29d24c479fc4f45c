/*
 * Stand-in for a Baidu transit answer (com.baidu.mapapi.search.MKTransitRouteResult): its start and
 * its one plan.
 */
package com.baidu.mapapi.search;

public class MKTransitRouteResult {

	private final MKPlanNode start;
	private final MKTransitRoutePlan plan;

	MKTransitRouteResult(MKPlanNode start, MKTransitRoutePlan plan) {
		this.start = start;
		this.plan = plan;
	}

	public MKPlanNode getStart() {
		return start;
	}

	/** The answer's only plan, whatever the index. */
	public MKTransitRoutePlan getPlan(int index) {
		return plan;
	}
}
