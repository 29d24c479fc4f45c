/*
 * Stand-in for the Easemob chat SDK's contacts (com.easemob.chat.EMContactManager), kept in the chat
 * stand-in's store. A friend request is taken as accepted: both accounts become each other's
 * contacts. Failures are exceptions.
 */
package com.easemob.chat;

import java.util.List;

public class EMContactManager {

	private static final EMContactManager instance = new EMContactManager();

	private EMContactManager() {
	}

	public static EMContactManager getInstance() {
		return instance;
	}

	/** The logged-in account's contacts. */
	public List<String> getContactUserNames() {
		return EMChatManager.getInstance().store().contacts(loggedIn());
	}

	public void addContact(String username, String reason) {
		String user = loggedIn();
		if (username == null || username.isEmpty() || username.equals(user)) {
			throw new IllegalArgumentException("invalid contact: " + username);
		}
		ChatStore store = EMChatManager.getInstance().store();
		store.addContact(user, username);
		store.addContact(username, user);
	}

	private static String loggedIn() {
		String user = EMChatManager.getInstance().getCurrentUser();
		if (user == null) {
			throw new IllegalStateException("not logged in");
		}
		return user;
	}
}
