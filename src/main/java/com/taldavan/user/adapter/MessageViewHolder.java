/*
 * Caches the content, title and time views of one MessageAdapter row.
 */
package com.taldavan.user.adapter;

import android.widget.TextView;

final class MessageViewHolder {
    final MessageAdapter adapter;
    public TextView contentView;
    public TextView titleView;
    public TextView timeView;

    MessageViewHolder(MessageAdapter adapter){
        this.adapter = adapter;
    }
}
