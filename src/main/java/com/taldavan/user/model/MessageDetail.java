package com.taldavan.user.model;

//消息详情
public class MessageDetail extends WjObj {
	public String title; // "title": "消息1",
	/**
	 * The example value is in seconds.
	 */
	public long time; // "time": 1492144014,
	public String content; // "content": "消息内容"
}
