/*
 * Stand-in for the Easemob demo app's new-message receiver
 * (com.easemob.chatuidemo.receiver.NewMessageBroadcastReceiver): for the chat's ordered
 * new-message broadcast it looks up the message named by the extra "msgid" and hands it to
 * onNewMessage. A subclass that takes the message aborts the broadcast; the result code is then
 * set to Activity.RESULT_OK, so the chat shows no notification for it.
 */
package com.easemob.chatuidemo.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

public abstract class NewMessageBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		EMMessage message = EMChatManager.getInstance().getMessage(intent.getStringExtra("msgid"));
		if (message != null) {
			onNewMessage(message);
			if (getAbortBroadcast()) {
				setResultCode(Activity.RESULT_OK);
			}
		}
	}

	protected abstract void onNewMessage(EMMessage message);
}
