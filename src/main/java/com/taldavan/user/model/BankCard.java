package com.taldavan.user.model;

// 银行卡信息
public class BankCard extends WjObj {
	public String id; // Integer, 1, //银行卡ID
	public String name; // String, "张三", //银行卡持卡人
	/**
	 * A numeric bank code; bankname holds the readable name.
	 */
	public String type; // Integer(1-->中国建设银行),1, //银行卡类型
	public String bankcard; // String, //银行卡号
	/**
	 * An id for the region, not a region name.
	 */
	public String region; // Integer, 13 //银行地址ID
	public String address; // String, "汉阳支行", //银行支行
	public String bankname; // String, "中国建设银行","开户行名称"

}
