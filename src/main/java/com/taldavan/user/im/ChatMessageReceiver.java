/*
 * Takes only messages from the chat screen's partner: it shows them through onMessage and aborts
 * the broadcast, so receivers with lower priority miss them.
 */
package com.taldavan.user.im;

import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.receiver.NewMessageBroadcastReceiver;

/**
 * 聊天界面的新消息：来自当前聊天对象的消息显示在会话中，并中止广播
 */
class ChatMessageReceiver extends NewMessageBroadcastReceiver {
	final ChatActivity activity;

	ChatMessageReceiver(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onNewMessage(EMMessage message) {
		if (activity.ownerId.equals(message.getFrom())) {
			activity.onMessage(message);
			abortBroadcast();
		}
	}
}
