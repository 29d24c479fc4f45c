package com.taldavan.user.model;

public class HxUser {
	/**
	 * Chat user id linked to a nickname and avatar.
	 */
	public String hxid; // "hxid": "7",
	public String pic; // "pic": "abc.jpg",
	public String nickname; // 昵称
}
