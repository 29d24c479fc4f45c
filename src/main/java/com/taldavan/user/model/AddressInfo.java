package com.taldavan.user.model;

// 地址信息
public class AddressInfo extends WjObj {
	/**
	 * Field types in the comments are as the server sends them; every value is kept here as text.
	 */
	public String id; // Integer, 31, //收件人ID
	public String name; // String, "张三", //收件人姓名
	/**
	 * Per the comment, 0 is male and 1 is female.
	 */
	public String type; // Integer(0-->男，1-->女), 0, //收件人性别
	public String tel; // String, //收件人手机号
	public String regionid; // Integer, //收件人地址ID
	public String region; // String, //收件人所在区域
	public String address; // String, //收件人详细地址
	public String zipcode; // Integer, //收件人邮编
}
