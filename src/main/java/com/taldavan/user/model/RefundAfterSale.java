package com.taldavan.user.model;

//退款售后信息
public class RefundAfterSale extends WjObj { 
	public String time; // "time": 1470180577,
	public String shopname; // 店铺名称
	public String shopid; // "shopid": "1",
	public String id; // "id": "24", //退款售后ID
	public String ordersn; // "ordersn": "20160808191308810587", //订单编号
	public String orderid; // "orderid": "24",
	public String close_type; // "close_type": "5"
	/**
	 * Per its comment, 0 closed, 1 open, 2 on break, 5 on holiday.
	 */
	public String status; // "status": "5", //店铺状态 (0:关闭，1:开启，2:歇业，5:休假)
	public String money; // "money": "110.00", //消费金额
	/**
	 * 1 means a dispute case and 2 means a refund.
	 */
	public String type; // "type": "1" //退款售后 1维权售后，2退款售后
}
