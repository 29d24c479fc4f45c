/*
 * Caches a region row's name text view for recycled rows.
 */
package com.taldavan.user.adapter;

import android.widget.TextView;

class RegionViewHolder {
	RegionAdapter adapter;
	RegionViewHolder(RegionAdapter adapter){
		this.adapter = adapter;
	}
	
	TextView nameView;
}
