/*
 * Caches a grid cell's label view so that recycled cells skip the lookup.
 */
package com.taldavan.user.activity;

import android.widget.TextView;

class RegionGridViewHolder {

	final RegionGridAdapter gridAdapter;
	TextView label;

	RegionGridViewHolder(RegionGridAdapter gridAdapter) {
		this.gridAdapter = gridAdapter;
	}

}
