/*
 * Reacts to new-message broadcasts while the main screen is active by switching its chat icon to
 * the new-message image and stopping the broadcast.
 */
package com.taldavan.user.activity;

import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.receiver.NewMessageBroadcastReceiver;
import com.taldavan.user.R;

//有新消息
class MainNewMessageReceiver extends NewMessageBroadcastReceiver{
	final MainActivity activity;
	
	MainNewMessageReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onNewMessage(EMMessage message) {
		// While the screen is paused, the broadcast continues on to other receivers.
		if (!activity.paused) {
			activity.chatView.setImageResource(R.drawable.chat_msg);
			// 中止广播，不再往下传递
			abortBroadcast();
		}
	}
}
