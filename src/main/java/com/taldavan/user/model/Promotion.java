package com.taldavan.user.model;

//订单促销信息
public class Promotion extends WjObj {
	/**
	 * Order number for the promotion page at url.
	 */
	public String sn; // "sn": "20170419114527144289",
	public String url; // 促销页面地址
}
