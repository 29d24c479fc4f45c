package com.taldavan.user.model;

//店铺信息
public class ShopInfo extends WjObj { 
	/**
	 * Shop profile fields.
	 */
	public String shopname; // 店铺名称
	public String pic; // "pic": "/uploadfile/shop/pic/2017-03-27/14902094819656.jpg",
	public String address; // 店铺地址
	public String tel; // 联系电话
	public String owner; // 店主
	public String goodsnum; // "goodsnum": "0",
	public String storenum; // "storenum": "0",
	/**
	 * Ratings are text with two decimals, as in "0.00".
	 */
	public String desceval; // "desceval": "0.00", //描述
	public String serveeval; // "serveeval": "0.00", //服务
	public String floweval; // "floweval": "0.00", //物流
	public String createtime; // "createtime": "2016-08-15", //开通时间
	/**
	 * Carriers as one comma-separated string.
	 */
	public String flow; // "flow": "韵达快递,圆通速递" //物流
	public String worktime;//":"营业时间"
}
