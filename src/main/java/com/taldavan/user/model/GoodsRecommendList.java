/*
 * Response wrapping a list of recommended Goods, plus the inherited retcode.
 */
package com.taldavan.user.model;

import java.util.List;

//商品推荐列表
public class GoodsRecommendList extends WjObj {
	public List<Goods> list;
}
