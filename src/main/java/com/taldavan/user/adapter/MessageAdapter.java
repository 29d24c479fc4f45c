/*
 * Lists messages with title, content and send time, reusing row views through a MessageViewHolder
 * kept as the view tag.
 */
package com.taldavan.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldavan.user.R;
import com.taldavan.user.model.MessageDetail;
import com.taldavan.user.util.CommonUtils;

public class MessageAdapter extends AppListAdapter<MessageDetail> {

    public MessageAdapter(Context context) {
        super(context);
    }

    @Override
    public View getListView(int i, View view, ViewGroup viewGroup) {
        MessageViewHolder holder;
        if (view == null) {
            holder = new MessageViewHolder(this);
            view = inflate(R.layout.item_message_center, null);
            holder.contentView = (TextView) view.findViewById(R.id.message_content);
            holder.titleView = (TextView) view.findViewById(R.id.message_title);
            holder.timeView = (TextView) view.findViewById(R.id.message_time);
            view.setTag(holder);
        } else {
            holder = (MessageViewHolder) view.getTag();
        }

        MessageDetail message = getItem(i);

        holder.contentView.setText(message.content);
        holder.titleView.setText(message.title);
        // Shows full date and time down to seconds: year-month-day, then hours, minutes and
        // seconds on a 24-hour clock.
        holder.timeView.setText(CommonUtils.formatTimestamp(message.time, "yyyy-MM-dd HH:mm:ss"));

        return view;
    }
}
