package com.taldavan.user.model;

/*name	      是否必填 			   描述 
retcode	             Y	                  是 
nickname	           Y	                 是 
pic	                  Y	                  是 
hxid	               Y	                  是 
uuid	               Y	                  是 
username	           Y	                  是 
gender	             N	                  性别 
mobile	             Y	                  绑定手机号码 
birthday	           N	                  生日 
weidou	             Y	                  微豆 
weibi	               N	                  微币 
address	             N	                  地址 
coupon	             Y	                  优惠券数量 
addrid	             Y	                  地址ID 
free	               Y	                  免租时间 
remainder	           Y	                  余额 
address	             Y	                  地址 
ordernum	           Y	                  进行中订单编号 
tasknum	             Y	                  待完成任务列表 
financenum	         Y	                  待确认款项金额 
msgnum	             Y	                  未读消息数量列表 
shopid	             N	                  分享店铺 
attentionnum	       Y	                  关注店铺数量 
complainnum	         Y	                  投诉数量（商家数量）*/

public class User extends WjObj {
	/**
	 * The profile and account counters of the logged-in user.
	 */
	public String nickname; // "nickname": "大壮",
	public String pic;
	public String hxid; // "hxid": "abcs",
	public String hxpwd;
	public String uuid; // "uuid": "abcs",
	public String username; // "username": "abc",
	public String gender; // "gender": "1",
	public String mobile; // 绑定手机号码
	public String birthday; // "birthday": "1990-02-22",
	/**
	 * Counters and balances default to "0" or "0.00" so they can be shown before the server
	 * replies or when it leaves a field out.
	 */
	public String weidou = "0"; // "weidou": "336",
	public String weibi = "0"; // "weibi": "12",
	public String address; // "address": "广东",
	public String coupon = "0"; // "coupon": "16",
	public String addrid; // "addrid": "13",
	/**
	 * Money-like values keep two decimals as text, for example "12.00".
	 */
	public String free = "0.00"; // "free": "12", //免租时间
	public String remainder = "0.00"; // "remainder": "12.00", //余额
	/**
	 * Per the comments, these hold counts of pending orders, tasks, payments and unread messages.
	 */
	public String ordernum = "0"; // "ordernum": "12", //进行中订单编号
	public String tasknum = "0"; // "tasknum": "13", //进行中任务编号
	public String financenum = "0"; // "financenum": "14", //待确认款项编号
	public String msgnum = "0"; // "msgnum": "15", //未读消息数量
	public String attentionnum = "0"; // "attentionnum": "32", //关注店铺数量
	public String complainnum = "0"; // "complainnum": "50" //投诉数量
	public String qq;
	public String mail;
	/**
	 * Home and work positions, each with its city. Doubles default to 0.0 when not set.
	 */
	public double homelon;
	public double homelat;
	public String homecity;
	public double companylon;
	public double companylat;
	public String companycity;
	public String shopid;
	/**
	 * An empty constructor so the user can be built and then filled field by field.
	 */
	public User(){
	}
}
