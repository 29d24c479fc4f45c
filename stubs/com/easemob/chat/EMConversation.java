/*
 * Stand-in for the Easemob chat SDK's conversation (com.easemob.chat.EMConversation): the logged-in
 * account's messages with one other account (or group). It holds the newest page of 20 in memory,
 * oldest first; loadMore...FromDB puts older pages from the store in front of them.
 */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

	static final int PAGE_SIZE = 20;

	private final ChatStore store;
	private final String owner;
	private final String userName;
	private final List<EMMessage> messages = new ArrayList<>();

	EMConversation(ChatStore store, String owner, String userName) {
		this.store = store;
		this.owner = owner;
		this.userName = userName;
		messages.addAll(store.page(owner, userName, false, null, PAGE_SIZE));
	}

	/** The other account (or the group). */
	public String getUserName() {
		return userName;
	}

	public int getUnreadMsgCount() {
		return store.unread(owner, userName);
	}

	public void resetUnreadMsgCount() {
		store.markRead(owner, userName);
	}

	/** The messages in memory, oldest first (a live list). */
	public List<EMMessage> getAllMessages() {
		return messages;
	}

	public EMMessage getLastMessage() {
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	/** Loads up to pageSize messages older than startMsgId, puts them in front and returns them. */
	public List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
		return loadMore(store.page(owner, userName, false, startMsgId, pageSize));
	}

	/** As loadMoreMsgFromDB, for a group's conversation. */
	public List<EMMessage> loadMoreGroupMsgFromDB(String startMsgId, int pageSize) {
		return loadMore(store.page(owner, userName, true, startMsgId, pageSize));
	}

	private List<EMMessage> loadMore(List<EMMessage> older) {
		messages.addAll(0, older);
		return older;
	}

	void add(EMMessage message) {
		messages.add(message);
	}
}
