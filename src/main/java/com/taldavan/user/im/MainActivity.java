/*
 * Chat home with two lists, conversations and contacts, each backed by its own ChatUserAdapter.
 * Every onResume rebuilds both, from the chat SDK and from the app's contact list, so returning
 * from a chat shows the new last message and unread count. Both are then passed to ContactManager
 * with this screen as the callback, and onContactsLoaded redraws the two lists.
 */
package com.taldavan.user.im;

import android.os.Bundle;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.domain.User;
import com.taldavan.user.R;
import com.taldavan.user.UserApp;
import com.taldavan.user.component.ContactManager;
import com.taldavan.user.component.ContactsLoadedCallback;

import java.util.ArrayList;
import java.util.List;

import newx.app.BaseActivity;

/**
 * 聊天首页：会话列表（最后一条消息、未读数）和联系人列表，点击打开聊天
 */
public class MainActivity extends BaseActivity implements ContactsLoadedCallback {
	private ChatUserAdapter conversationAdapter;
	private ChatUserAdapter contactAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_main);
		conversationAdapter = new ChatUserAdapter(this);
		contactAdapter = new ChatUserAdapter(this);
		bindList((ListView) findViewById(R.id.listView), conversationAdapter);
		bindList((ListView) findViewById(R.id.contactListView), contactAdapter);
	}

	private void bindList(ListView listView, ChatUserAdapter adapter) {
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ChatUserClickListener(this, adapter));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Copies the SDK's conversation map values into a list, so rows follow the map's iteration
		// order.
		List<EMConversation> conversations = new ArrayList<EMConversation>(
				EMChatManager.getInstance().getAllConversations().values());
		List<String> ids = new ArrayList<String>();
		List<String> lines = new ArrayList<String>();
		for (EMConversation conversation : conversations) {
			EMMessage last = conversation.getLastMessage();
			ids.add(conversation.getUserName());
			// Row text is the last message followed by the unread count. For example, a last
			// message "你好" with 2 unread gives "你好（2条未读）"; no message and nothing unread gives "".
			lines.add((last == null ? "" : last.getBody().getMessage())
					+ (conversation.getUnreadMsgCount() > 0 ? "（" + conversation.getUnreadMsgCount() + "条未读）" : ""));
		}
		conversationAdapter.setUsers(ids, lines);

		List<User> contacts = new ArrayList<User>();
		List<String> contactIds = new ArrayList<String>();
		for (User contact : UserApp.getInstance().getContactList().values()) {
			// "申请与通知"、"群聊"（item_new_friends、item_groups）不是聊天用户
			if (!contact.getUsername().startsWith("item_")) {
				contacts.add(contact);
				contactIds.add(contact.getUsername());
			}
		}
		// Contacts get no second line: null lines leave it blank.
		contactAdapter.setUsers(contactIds, null);

		ContactManager.getInstance().fetchConversationUsers(conversations, this);
		ContactManager.getInstance().fetchContactUsers(contacts, this);
	}

	/**
	 * Only redraws; each row binds its name through ContactManager when it is drawn.
	 */
	@Override
	public void onContactsLoaded() {
		conversationAdapter.notifyDataSetChanged();
		contactAdapter.notifyDataSetChanged();
	}
}
