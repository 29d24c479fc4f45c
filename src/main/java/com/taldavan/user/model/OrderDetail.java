package com.taldavan.user.model;

import java.util.List;

//订单详情
public class OrderDetail extends WjObj {
	/**
	 * Times here are formatted strings, not Unix times.
	 */
	public String createtime;// "createtime": "2017-05-08 13:27:03",
	public String paytime;// "paytime": "2017-05-08 13:27:04",
	/**
	 * A value of "1970-01-01 08:00:00" means the event has not happened yet.
	 */
	public String signtime;// "signtime": "1970-01-01 08:00:00",
	public String ordersn; // "ordersn": "20170508132703326699",
	public String delivertime;// "delivertime": "1970-01-01 08:00:00",
	public String address;// 收货地址
	/**
	 * 1 means pickup in person and 2 means shipping.
	 */
	public String ziti;// 1自提，2邮寄
	public String name;// 收货人姓名
	public String receivertel; // 收货人电话
	public String shopname;// 店铺名称
	public String hxid;
	public String shopid;// "shopid": "45",
	public String shipingname;// "shipingname": "全峰物流",
	public String shoptel;// 商家联系电话
	public String weibi;
	public String zitisn; // "zitisn": "parcelrobot", //物流编号
	public String servgoods;// "servgoods": "1", //服务评价
	public String complainid;// "complainid": "12", //投诉ID
	public String shipingno;// 快递单号
	/**
	 * eval and type are "1"/"0" text flags.
	 */
	public String eval; // 评价 1:已评价,0:未评价
	public String type;// 售后 1:维权售后 0：未售后
	/**
	 * Status codes 1 to 5, as the comment lists them.
	 */
	public String aftersale;// 状态 ( 1
							// 维权售后、2，待发货、3，待收货4，确认到货 5，兑换码获得)
	public String isfinance;// "isfinance": "0", //商家是否确认过款（0:否，1:是）

	/**
	 * Money is text with two decimals, as in "10.00".
	 */
	public String fee;// "fee": "10.00", //订单运费
	public String totalmoney;// "totalmoney": "510.00", //实付金额
	public List<Goods> list; // "list": [
	/**
	 * Redemption codes attached to this order.
	 */
	public List<Ticket> service_list; // 商品交易信息
	public String status;
}
