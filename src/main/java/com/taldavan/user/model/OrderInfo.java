package com.taldavan.user.model;

public class OrderInfo {
	public String id; // "id": "3", //订单ID
	public String add_time; // "add_time": "2017-06-15 16:40:46",
	public String goodsname; // "goodsname": "测示产品1",
	public String money; // "money": "20",
	public String num; // "num": "1",
	/**
	 * 0 cancelled, 1 in progress, 2 done.
	 */
	public String status; // "status": "1", //0取消，1交易中，2交易完成
	/**
	 * 1 online, 2 offline.
	 */
	public String type; // "type": "2", //1线上 ，2线下
	public String shopname; // "shopname": "九期1房",
	public String eval; // 评价 1:已评价,0:未评价
	public String servicetype; // 售后 1:已申请售后,0:未申请售后
	public String servgoods;
	/**
	 * 1 means pickup in person and 2 means shipping.
	 */
	public String ziti;// 1自提，2邮寄
	public String pic;
}
