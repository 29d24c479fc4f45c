package com.taldavan.user.model;

//实名认证信息
public class NameAuthentication extends WjObj {
	public String name; // String, "张三", //用户姓名
	/**
	 * ID card number, used for the real-name check.
	 */
	public String card; // String, //用户身份证号码
}
