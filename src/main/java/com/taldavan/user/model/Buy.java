package com.taldavan.user.model;

//立即购买
public class Buy extends WjObj { 
	public String orderid; // Integer, 81000
	/**
	 * Text message saying whether the purchase failed or succeeded.
	 */
	public String msg; // String, "购买失败" "购买成功"
}
