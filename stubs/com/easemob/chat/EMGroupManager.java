/*
 * Stand-in for the Easemob chat SDK's groups (com.easemob.chat.EMGroupManager). Nothing in the app
 * makes a group, so the chat stand-in keeps none: loading does nothing and the list from the
 * "server" is empty.
 */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroupManager {

	private static final EMGroupManager instance = new EMGroupManager();

	private EMGroupManager() {
	}

	public static EMGroupManager getInstance() {
		return instance;
	}

	public void loadAllGroups() {
	}

	/** The names of the logged-in account's groups: none. */
	public List<String> getGroupsFromServer() {
		return new ArrayList<>();
	}
}
