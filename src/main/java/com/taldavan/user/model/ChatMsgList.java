/*
 * Response with chat messages and a pic string, plus the inherited retcode.
 */
package com.taldavan.user.model;

import java.util.List;

//消息列表
public class ChatMsgList extends WjObj {
	public String pic; // 头像地址
	public List<ChatMsg> list;
}
