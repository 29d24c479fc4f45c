/*
 * Stand-in for the Easemob demo app's contact table (com.easemob.chatuidemo.db.UserDao): the contact
 * list of the account logged in to chat, kept in SharedPreferences ("chatuidemo_contacts_<account>",
 * one entry a contact: nickname and header as JSON).
 */
package com.easemob.chatuidemo.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.domain.User;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserDao {

	private final Context context;

	public UserDao(Context context) {
		this.context = context;
	}

	private SharedPreferences prefs() {
		return context.getSharedPreferences("chatuidemo_contacts_" + EMChatManager.getInstance().getCurrentUser(),
				Context.MODE_PRIVATE);
	}

	/** Replaces the stored list with the contacts given. */
	public void saveContactList(List<User> contacts) {
		SharedPreferences.Editor editor = prefs().edit().clear();
		for (User user : contacts) {
			try {
				editor.putString(user.getUsername(),
						new JSONObject().put("nick", user.getNick()).put("header", user.getHeader()).toString());
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
		}
		editor.commit();
	}

	/** The stored contacts by account name (none while no account is logged in to chat). */
	public Map<String, User> getContactList() {
		Map<String, User> contacts = new HashMap<>();
		if (EMChatManager.getInstance().getCurrentUser() == null) {
			return contacts;
		}
		for (Map.Entry<String, ?> entry : prefs().getAll().entrySet()) {
			User user = new User();
			user.setUsername(entry.getKey());
			try {
				JSONObject fields = new JSONObject(String.valueOf(entry.getValue()));
				user.setNick(fields.optString("nick", null));
				user.setHeader(fields.optString("header", null));
			} catch (JSONException e) {
				// an entry that is not ours: the name alone
			}
			contacts.put(entry.getKey(), user);
		}
		return contacts;
	}
}
