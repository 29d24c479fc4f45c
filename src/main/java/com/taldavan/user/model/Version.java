package com.taldavan.user.model;

public class Version extends WjObj {
	public String version; // "version": "1.0.0",
	public String url; // "url": "abc.jpg",
	public String content; // "content": "软件更新内容",
	/**
	 * 0 no update, 1 forced update, 2 prompt only.
	 */
	public int isrenewal; // "isrenewal": 0, //0 无 1、强制 2、更新提示
	/**
	 * The example value is in seconds.
	 */
	public long time; // "time": 1470180577
}
