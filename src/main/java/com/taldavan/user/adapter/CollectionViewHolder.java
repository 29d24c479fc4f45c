/*
 * Caches the picture, name, content, count and action views of a collection row, so recycled rows
 * skip findViewById.
 */
package com.taldavan.user.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class CollectionViewHolder {

	CollectionAdapter adapter;

	public CollectionViewHolder(CollectionAdapter adapter) {
		this.adapter = adapter;
	}

	public ImageView picView;
	public TextView contentView;
	public TextView nameView;

	public TextView countView;
	public TextView actionView;

}
