/*
 * Stand-in for the Easemob chat SDK's message (com.easemob.chat.EMMessage): a text from one account
 * to another (or to a group), with its id and the time it was sent.
 */
package com.easemob.chat;

import java.util.UUID;

public class EMMessage {

	private final String msgId;
	private final String from;
	private final String to;
	private final TextMessageBody body;
	private final long msgTime;

	EMMessage(String msgId, String from, String to, TextMessageBody body, long msgTime) {
		this.msgId = msgId;
		this.from = from;
		this.to = to;
		this.body = body;
		this.msgTime = msgTime;
	}

	/** A text from the account logged in to the account (or group) to, to be sent. */
	public static EMMessage createTxtSendMessage(String content, String to) {
		return new EMMessage(UUID.randomUUID().toString(), EMChatManager.getInstance().getCurrentUser(), to,
				new TextMessageBody(content), System.currentTimeMillis());
	}

	public String getMsgId() {
		return msgId;
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	public TextMessageBody getBody() {
		return body;
	}

	public long getMsgTime() {
		return msgTime;
	}
}
