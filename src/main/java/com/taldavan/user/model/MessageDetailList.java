/*
 * Response wrapping a list of MessageDetail entries, plus the inherited retcode.
 */
package com.taldavan.user.model;

import java.util.List;

//消息详情列表
public class MessageDetailList extends WjObj {
	public List<MessageDetail> list;
}
