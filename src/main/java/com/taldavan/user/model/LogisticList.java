package com.taldavan.user.model;

import java.util.List;

//物流列表信息
public class LogisticList extends WjObj {
	/**
	 * Tracking events, with the carrier and tracking number.
	 */
	public String flowname; // "flowname": "阿里速递",
	public String state;// "state": "物流查询异常，准备重试",
	public List<Logistic> list; // "list": [ //物流列表
	public String flowtime; // "flowtime": "2017-06-24", //物流时间
	/**
	 * Tracking number.
	 */
	public String flowsn; // 快递单号
}
