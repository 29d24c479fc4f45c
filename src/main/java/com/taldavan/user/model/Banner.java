package com.taldavan.user.model;

public class Banner {
	public String pic; // "pic": "/uploadfile/adpic/2017-03-16/14899855987042.jpg",
	public int type; // "type": 1,
	/**
	 * As the example shows, this can hold a link instead of an item id, depending on type.
	 */
	public String id; // "id": "http://www.baidu.com"
}
