/*
 * Opens the chat screen for one user id once login completes; CommonUtils.startChatWithLogin
 * passes it through requireLogin to LoginManager.execute.
 */
package com.taldavan.user.util;

import android.content.Context;
import android.content.Intent;

import com.taldavan.user.im.ChatActivity;

import newx.app.integration.LoginManager.OnLoginListener;

final class ChatLoginListener implements OnLoginListener {
	final Context context;
	final String userId;

	ChatLoginListener(Context context, String userId) {
		this.context = context;
		this.userId = userId;
	}

	@Override
	public void afterLogin() {
		Intent i = new Intent(context, ChatActivity.class);
		i.putExtra("userId", userId);
		context.startActivity(i);
	}
}
