package com.taldavan.user.model;

public class Notice extends WjObj {
	public long time; // "time": 1492144014,
	public String title; // "title": "通知1",
	public String content; // "content": "通知内容",
	public String id; // "id": "47",
	/**
	 * A numeric type code.
	 */
	public int type; // "type": "1"
}
