/*
 * Stand-in for a Baidu walking route answer (com.baidu.mapapi.search.MKWalkingRouteResult): its
 * start and its one plan.
 */
package com.baidu.mapapi.search;

public class MKWalkingRouteResult {

	private final MKPlanNode start;
	private final MKRoutePlan plan;

	MKWalkingRouteResult(MKPlanNode start, MKRoutePlan plan) {
		this.start = start;
		this.plan = plan;
	}

	public MKPlanNode getStart() {
		return start;
	}

	/** The answer's only plan, whatever the index. */
	public MKRoutePlan getPlan(int index) {
		return plan;
	}
}
