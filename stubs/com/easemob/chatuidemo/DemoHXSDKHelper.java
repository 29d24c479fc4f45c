/*
 * Stand-in for the Easemob demo app's chat helper (com.easemob.chatuidemo.DemoHXSDKHelper): sets the
 * chat up for the app (onInit) and holds the chat account's id and password and the contact list
 * in memory; the contact list falls back to the one UserDao stored. logout signs the chat account
 * out and forgets the password and contacts; its callback may be null.
 */
package com.easemob.chatuidemo;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.db.UserDao;
import com.easemob.chatuidemo.domain.User;

import java.util.Map;

public class DemoHXSDKHelper {

	private Context appContext;
	private String hxId;
	private String password;
	private Map<String, User> contactList;

	public boolean onInit(Context context) {
		appContext = context.getApplicationContext();
		hxId = null;
		password = null;
		contactList = null;
		EMChat.getInstance().init(appContext);
		return true;
	}

	public void setHXId(String hxId) {
		this.hxId = hxId;
	}

	public String getHXId() {
		return hxId;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setContactList(Map<String, User> contactList) {
		this.contactList = contactList;
	}

	public Map<String, User> getContactList() {
		if (contactList == null) {
			contactList = new UserDao(appContext).getContactList();
		}
		return contactList;
	}

	public void logout(EMCallBack callback) {
		EMChatManager.getInstance().logout();
		password = null;
		contactList = null;
		if (callback != null) {
			callback.onSuccess();
		}
	}
}
