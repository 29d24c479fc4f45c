package com.taldavan.user.model;

public class Shop extends WjObj{
	public String id; // "id": "2",
	public String name; // 店铺名称
	/**
	 * The region name arrives wrapped in brackets, as the example shows.
	 */
	public String region; // "region": "[湖北]",
	public String address; // "address": "考古队为此去查看原因",
	public String tel; // 联系电话
	public String pic; // "pic": "abc.jpg",
	public String content; // "content": "介绍"
}
