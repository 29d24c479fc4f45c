package com.taldavan.user.model;

//订单评价
public class OrderEvaluation {
	public String recid; // "recid": "44", //订单编号
	public String content; // "content": "评价内容",
	public String pic; // "pic": "abc.jpg",
	/**
	 * Ratings arrive as text; the example "5" lies outside the 1–3 range in the comments.
	 */
	public String goodseval; // "goodseval": "5", //商品评价 1-->差评 ,2-->中评,3-->好评
	public String shipeval; // "shipeval": "5", //配送评价1-->差评
							// ,2-->中评,3-->好评
	public String sereval; // "sereval": "4", //服务评价1-->差评
							// ,2-->中评,3-->好评
}
