package com.taldavan.user.model;

/**
 * @declaration 兑换码
 *
 */
public class Ticket {
	public String code; // String, //兑换码
	public String id; // Integer, 3, //兑换码ID
	public String time; // Integer(时间戳), 1494297473, //获取时间
	/**
	 * True once the code has been redeemed.
	 */
	public boolean check = false;// 是否核销
	/**
	 * 1 pending, 2 shipping, 3 awaiting receipt, 4 received.
	 */
	public int status; // 1待生效 2发货中 3待收货 4已收货
}
