/*
 * Stand-in for a Baidu driving route answer (com.baidu.mapapi.search.MKDrivingRouteResult): its
 * start and its one plan.
 */
package com.baidu.mapapi.search;

public class MKDrivingRouteResult {

	private final MKPlanNode start;
	private final MKRoutePlan plan;

	MKDrivingRouteResult(MKPlanNode start, MKRoutePlan plan) {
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
