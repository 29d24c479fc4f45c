/*
 * Response with evaluation entries and a count string, plus the inherited retcode.
 */
package com.taldavan.user.model;

import java.util.List;

public class GoodsEvaluationList extends WjObj{
	public String count; // "count": "6",
	public List<GoodsEvaluation> list; // List
}
