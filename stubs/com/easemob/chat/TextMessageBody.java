/*
 * Stand-in for the Easemob chat SDK's text content (com.easemob.chat.TextMessageBody).
 */
package com.easemob.chat;

public class TextMessageBody {

	private final String message;

	public TextMessageBody(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
