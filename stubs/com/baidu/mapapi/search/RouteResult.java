/*
 * Part of the Baidu search stand-in (not an SDK class): what the route answers have in common, a
 * start and one plan.
 */
package com.baidu.mapapi.search;

abstract class RouteResult {

	private final MKPlanNode start;
	private final MKRoutePlan plan;

	RouteResult(MKPlanNode start, MKRoutePlan plan) {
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
