package com.taldavan.user.model;

//投诉信息
public class ComplainInfo {
	public String reason; // "reason": "垃圾6",
	public String orderid; // "orderid": "31800",
	public String id; // "id": "11",
	public String complaintime; // "complaintime": 1492765617,
	public String shopname; // "shopname": "菜市场",
	/**
	 * Flags such as this arrive as "0" or "1" text.
	 */
	public String iscancle; // "iscancle": "1",
	public String shopid; // "shopid": "49",
	public String ordersn; // "ordersn": 1492763629,
	public String time; // "time": 1492763629,
	public String pic; // "pic": "abc.jpg",
	public String isdispose; // "isdispose": 0,
	/**
	 * Local state that starts false and is not part of the server fields.
	 */
	public boolean is_delete = false;
}
