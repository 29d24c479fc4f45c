/*
 * Stand-in for the Easemob chat SDK's entry point (com.easemob.chat.EMChat): init opens the chat
 * stand-in's store for the app, setAppInited tells it the app is ready for new-message broadcasts.
 */
package com.easemob.chat;

import android.content.Context;

public class EMChat {

	private static final EMChat instance = new EMChat();

	private volatile boolean appInited;

	private EMChat() {
	}

	public static EMChat getInstance() {
		return instance;
	}

	public void init(Context context) {
		EMChatManager.getInstance().open(context.getApplicationContext());
	}

	public void setAppInited() {
		appInited = true;
		EMChatManager.getInstance().deliverPending();
	}

	boolean isAppInited() {
		return appInited;
	}
}
