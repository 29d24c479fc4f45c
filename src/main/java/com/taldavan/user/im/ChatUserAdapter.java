/*
 * Lists user ids, one two-line row each: the name bound by ContactManager on top and the matching
 * line of text below.
 */
package com.taldavan.user.im;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldavan.user.component.ContactManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天用户列表：每行是用户名称（由ContactManager取得）和一行说明
 */
class ChatUserAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * Starts empty so the list can ask for a count before setUsers is called.
	 */
	private List<String> ids = new ArrayList<String>();
	private List<String> lines;

	ChatUserAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Both lists are kept as passed. When lines is not null it needs an entry for every id,
	 * because row i reads lines.get(i). A null lines leaves every second line blank.
	 */
	void setUsers(List<String> ids, List<String> lines) {
		this.ids = ids;
		this.lines = lines;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return ids.size();
	}

	@Override
	public String getItem(int position) {
		return ids.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		ContactManager.getInstance().bindUserView(getItem(position),
				(TextView) convertView.findViewById(android.R.id.text1), null, false);
		((TextView) convertView.findViewById(android.R.id.text2)).setText(lines == null ? "" : lines.get(position));
		return convertView;
	}
}
