package com.taldavan.user.model;

public class GoodsEvaluation {
	public String content; // 评价内容
	public String pic; // "pic": "abc.jpg",
	public String name; // 评价人昵称
	public String spec; // "spec": "M",
	/**
	 * The example value is in seconds.
	 */
	public String time; // "time": 1501149038
}
