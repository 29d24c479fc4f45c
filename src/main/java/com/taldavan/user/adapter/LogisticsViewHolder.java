/*
 * Caches a logistics row's dot image, its text views and its top and bottom connector lines, so
 * recycled rows skip lookups.
 */
package com.taldavan.user.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class LogisticsViewHolder {

	LogisticsAdapter adapter;

	LogisticsViewHolder(LogisticsAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView progressImg;
	TextView contentView;

	View topLine;
	View bottomLine;
	TextView timeView;

}
