/*
 * Stand-in for the Baidu search's route end (com.baidu.mapapi.search.MKPlanNode): a point.
 */
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKPlanNode {

	public GeoPoint pt;
}
