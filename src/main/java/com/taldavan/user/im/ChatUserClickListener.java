/*
 * Opens ChatActivity with "userId" set to the clicked row's id. The position is used directly as
 * the adapter index, which holds only while the list has no header rows.
 */
package com.taldavan.user.im;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

/**
 * 打开与所点用户的聊天
 */
class ChatUserClickListener implements OnItemClickListener {
	final Activity activity;
	final ChatUserAdapter adapter;

	ChatUserClickListener(Activity activity, ChatUserAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.startActivity(new Intent(activity, ChatActivity.class).putExtra("userId", adapter.getItem(position)));
	}
}
