package com.taldavan.user.model;

public class StreetFriends {
	public String name; // "name": "South",
	public String pic; // "pic": "abc.jpg",
	public String id; // "id": "1",
	/**
	 * The example value is in seconds.
	 */
	public String msgtime; // "msgtime": 1487903676,
	public String msg; // "msg": "已发送好友申请"
}
