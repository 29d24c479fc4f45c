package com.taldavan.user.model;

public class SimpleModel extends WjObj{
	/**
	 * One shared reply type; each call fills only the fields it uses.
	 */
	public String url; // "url": "abc.jpg",
	public String hxid; // "hxid": "abc",
	/**
	 * Password paired with hxid for chat login.
	 */
	public String hxpwd; // "hxpwd": "abc",
	public String uuid; // "uuid": "abc", //CurencyId
	public String count; // "count": "数量 5街",
	public String tn; // "tn": "交易语",
	public String sn; // "sn": "uuid",
	public String time;
	/**
	 * Shipping fee as a float, for example 3.25.
	 */
	public float shipfee; //3.25运费
	public String remainder;
	public String msg;
}
