package com.taldavan.user.model;

import java.util.List;

public class Trends {
	/**
	 * Kind of item, for example "goods", with its id in typeid.
	 */
	public String type; // "type": "goods",
	public String typeid; // "typeid": "2",
	public String url; // 动态链接地址
	public String shopid; // "shopid": "1",
	public String shopname; // 店铺名称
	public String pic; // "pic": "abc.jpg",
	public String content; // "content": "活动动态",
	/**
	 * The example value is in seconds.
	 */
	public long time; // "time": 1476851470
	public String activeid;
	/**
	 * Extra pictures in the post.
	 */
	public List<Picture> piclist;
}
