package com.taldavan.user.model;

//我的好友
public class Fans {
	public String id; // "id": "1",
	public String nickname; // "nickname": "大壮",
	public String pic; // "pic": "abc.jpg",
	public String sex; // "sex": "1",
	public String hxid; // "hxid": "abcs",
	/**
	 * 1 means a friend and 0 means not a friend.
	 */
	public int isfriend; //是否是好友 1：是，0否
}
