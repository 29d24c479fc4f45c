/*
 * Caches the views of one task wall row: group rows fill only nameText and countText, child rows
 * fill all six views.
 */
package com.taldavan.user.activity;

import android.widget.ImageView;
import android.widget.TextView;

class TaskWallViewHolder
{
	final TaskWallAdapter adapter;
	ImageView iconImage;
	ImageView statusImage;
	TextView nameText;
	TextView contentText;
	TextView timeText;
	TextView countText;
	
	TaskWallViewHolder(TaskWallAdapter adapter)
	{
		this.adapter = adapter;
	}
}
