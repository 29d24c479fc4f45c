/*
 * One-to-one chat with the user given by the "userId" extra. onCreate binds the conversation's
 * messages to the list, clears the unread count and opens at the newest row. While the screen is
 * resumed, the receiver hands the partner's new messages to onMessage. onMessage appends a message
 * only if it is not already shown, then scrolls to the end; sending does the same scroll.
 */
package com.taldavan.user.im;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.taldavan.user.R;
import com.taldavan.user.component.ContactManager;

import newx.app.BaseActivity;

/**
 * 聊天：与"userId"的单聊会话。滚动到顶部时加载更早的消息，收到对方的新消息时直接显示
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener {
	boolean isLoading;
	boolean hasMore = true;
	View loadMoreView;
	/** 1 = 单聊，其他为群聊 */
	int chatType = 1;
	ListView listView;
	String ownerId;
	EMConversation conversation;
	ChatMessageAdapter adapter;
	private EditText contentEdit;
	private ChatMessageReceiver messageReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_chat);
		ownerId = getIntent().getStringExtra("userId");
		ContactManager.getInstance().bindUserView(ownerId, (TextView) findViewById(R.id.name), null, true);
		loadMoreView = findViewById(R.id.load_more);
		contentEdit = (EditText) findViewById(R.id.content);
		findViewById(R.id.send).setOnClickListener(this);

		conversation = EMChatManager.getInstance().getConversation(ownerId);
		conversation.resetUnreadMsgCount();
		adapter = new ChatMessageAdapter(this, conversation.getAllMessages());
		listView = (ListView) findViewById(R.id.listView);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new ChatLoadMoreListener(this));
		listView.setSelection(adapter.getCount() - 1);
		// Created once here, but registered only between onResume and onPause.
		messageReceiver = new ChatMessageReceiver(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 优先于主界面（优先级3）接收，正在聊天的对象发来的消息不再提示
		IntentFilter filter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
		filter.setPriority(5);
		// Each registration is undone in onPause, so messages reach this screen only while it is
		// in front.
		registerReceiver(messageReceiver, filter);
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(messageReceiver);
	}

	@Override
	public void onClick(View v) {
		String content = contentEdit.getText().toString();
		// Input made only of whitespace is ignored, but any other text is sent untrimmed, so "  hi
		// " goes out with its spaces.
		if (content.trim().length() == 0) {
			return;
		}
		EMChatManager.getInstance().sendMessage(EMMessage.createTxtSendMessage(content, ownerId), null);
		contentEdit.setText("");
		showLatest();
	}

	/**
	 * Compares message ids so that a message already in the conversation is only redrawn and never
	 * added twice. The scan grows with the length of the conversation.
	 */
	void onMessage(EMMessage message) {
		// 正在看的会话，消息即已读
		conversation.resetUnreadMsgCount();
		for (EMMessage shown : conversation.getAllMessages()) {
			if (shown.getMsgId().equals(message.getMsgId())) {
				showLatest();
				return;
			}
		}
		conversation.getAllMessages().add(message);
		showLatest();
	}

	private void showLatest() {
		adapter.notifyDataSetChanged();
		listView.setSelection(adapter.getCount() - 1);
	}
}
