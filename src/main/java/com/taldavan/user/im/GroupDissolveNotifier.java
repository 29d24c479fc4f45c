/*
 * Runnable for a dissolved group. When the given owner id equals the open chat's ownerId, it shows
 * a long toast and finishes the chat screen, and also finishes ActiveGroupHolder's activity if one
 * is set.
 */
package com.taldavan.user.im;

import android.widget.Toast;

class GroupDissolveNotifier implements Runnable {
	final ChatActivityHolder chatHolder;
	final String ownerId;
	GroupDissolveNotifier(final ChatActivityHolder chatHolder, final String ownerId){
		this.chatHolder = chatHolder;
		this.ownerId = ownerId;
	}
	@Override
	public void run() {
		if(chatHolder.chatActivity.ownerId.equals(ownerId)){
			Toast.makeText(chatHolder.chatActivity, "当前群聊已被群创建者解散", Toast.LENGTH_LONG).show();
			if(ActiveGroupHolder.activity!=null){
				ActiveGroupHolder.activity.finish();
			}
			chatHolder.chatActivity.finish();
		}
	}

}
