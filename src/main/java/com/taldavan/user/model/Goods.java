package com.taldavan.user.model;

public class Goods extends WjObj {
	public String name;// "name": "news399",
	public String content;// "content": "内容",
	public String pic;// "pic": "abc.jpg",
	public String shopname;// "shopname": "新华书店",
	public String id;// "id": "119",
	public String recid;// "recid": "17",
	public String goodsname;// "goodsname": "城市规划",
	public String flowname;// "flowname": "快递",
	public String classname; // "classname": "自营商品",
	public String flowid;// "flowid": "197",
	public String orderid; // "orderid": 197,
	public String status; // "status": "5",
	public String flowpay;// "flowpay": "12.00",
	public String num;// "num": "1",
	public String cartid;
	/**
	 * Prices are floats here, but flowpay and money stay as text.
	 */
	public float price;// 售价
	public float oriprice;// 原价
	public String featureid;// 规格ID
	public String feature;// 规格名称
	
	/**
	 * Per its comment, some items carry a count but no price.
	 */
	public int count;//图片（不一定有售价）
	public int index;
	
	public String money; //购物车总金额
	
	/**
	 * These flags are local selection and refund state, and both start false.
	 */
	public boolean isrefund = false;
	public boolean check = false;
	/**
	 * Item position, when the server sends it.
	 */
	public double lon;
	public double lat;
}
