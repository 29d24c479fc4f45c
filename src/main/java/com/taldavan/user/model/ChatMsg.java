/*
 * One chat message, holding a sender, a numeric time value and the content text.
 */
package com.taldavan.user.model;

public class ChatMsg {
	public String sender;
	public long time; // "time": 1498040874,
	public String content;
}
