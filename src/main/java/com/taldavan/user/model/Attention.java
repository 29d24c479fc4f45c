package com.taldavan.user.model;

// 我关注的店铺
public class Attention {
	public String id; // Integer, 31, //店铺ID
	public String name; // String, "张三", //店铺名称
	/**
	 * Per the comment, 0 means followed and 1 means not followed.
	 */
	public String status; // Integer(0-->关注，1-->未关注), 0//关注状态
}
