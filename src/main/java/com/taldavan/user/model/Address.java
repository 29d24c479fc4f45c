package com.taldavan.user.model;

// 收件人地址详情
public class Address extends WjObj{ 
	/**
	 * Address of the recipient.
	 */
	public String address; // 收件人地址
	public String receiveid; // "receiveid": "33",
	public String name; // 收件人姓名
	public String tel; // 收件人电话
}
