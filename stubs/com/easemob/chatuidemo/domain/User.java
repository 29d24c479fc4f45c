/*
 * Stand-in for the Easemob demo app's contact (com.easemob.chatuidemo.domain.User): a chat account
 * name with a nickname and the header letter the contact list groups it under.
 */
package com.easemob.chatuidemo.domain;

public class User {

	private String username;
	private String nick;
	private String header;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}
}
