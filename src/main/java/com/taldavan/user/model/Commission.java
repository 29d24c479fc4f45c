package com.taldavan.user.model;

public class Commission {
	public String content; // "content": "成功",
	public String money; // "money": "500.40",
	public String name; // "name": "买家名称1",
	/**
	 * The example value is in seconds.
	 */
	public String time; // "time": 1488282850,
	public String pic; // "pic": "abc.jpg"
}
