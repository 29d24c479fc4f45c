/*
 * Adapts a list of chat messages in the list's own order, one two-line row per message: the
 * sender's name on top and the message text below.
 */
package com.taldavan.user.im;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.taldavan.user.component.ContactManager;

import java.util.List;

/**
 * 会话的消息列表，最早的在前。每行显示发送者和内容
 */
class ChatMessageAdapter extends BaseAdapter {
	private final Context context;
	private final List<EMMessage> messages;

	ChatMessageAdapter(Context context, List<EMMessage> messages) {
		this.context = context;
		// Keeps the reference rather than a copy, so entries added to this list appear after
		// notifyDataSetChanged.
		this.messages = messages;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public EMMessage getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled row when the list offers one; otherwise inflates the platform's
		// two-line item.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		EMMessage message = getItem(position);
		TextView nameView = (TextView) convertView.findViewById(android.R.id.text1);
		// A message from the signed-in user is labelled "我"; any other sender's name is bound
		// through ContactManager.
		if (message.getFrom().equals(EMChatManager.getInstance().getCurrentUser())) {
			nameView.setText("我");
		} else {
			ContactManager.getInstance().bindUserView(message.getFrom(), nameView, null, false);
		}
		((TextView) convertView.findViewById(android.R.id.text2)).setText(message.getBody().getMessage());
		return convertView;
	}
}
