package com.taldavan.user.model;

//微币微豆
public class WeiBiWeiDou {
	// "trading": "好友邀请",
	public String trading;
	// "time": "2017-06-08", //时间
	public String time;
	// "amount": "20", //数量
	public String amount;
	/**
	 * Transaction number and entry type.
	 */
	public String financesn;
	public String type;
}
