/*
 * After login, builds an HxUser from the given id, nickname and picture and caches it with
 * ContactManager, then opens the chat screen for that id. CommonUtils.startChatWithUser creates it
 * through requireLogin.
 */
package com.taldavan.user.util;

import android.content.Context;
import android.content.Intent;

import com.taldavan.user.component.ContactManager;
import com.taldavan.user.im.ChatActivity;
import com.taldavan.user.model.HxUser;

import newx.app.integration.LoginManager.OnLoginListener;

final class ChatWithUserLoginListener implements OnLoginListener {
	final String userId;
	final String nickname;
	final String pic;
	final Context context;

	ChatWithUserLoginListener(String userId, String nickname, String pic, Context context) {
		this.userId = userId;
		this.nickname = nickname;
		this.pic = pic;
		this.context = context;
	}

	@Override
	public void afterLogin() {
		HxUser user = new HxUser();
		user.hxid = userId;
		user.nickname = nickname;
		user.pic = pic;
		// The user is cached before the chat activity is requested, so the cache already holds
		// this id's nickname and picture when the chat screen is started.
		ContactManager.getInstance().cacheUser(user);
		Intent i = new Intent(context, ChatActivity.class);
		i.putExtra("userId", userId);
		context.startActivity(i);
	}
}
