/*
 * Holds the child views of one trends row, so a recycled row can be rebound without new
 * findViewById lookups; ShopTrendsListAdapter creates it and fills its fields.
 */
package com.taldavan.user.activity;

import android.widget.ImageView;
import android.widget.TextView;

import newx.widget.NoScrollGridView;

class TrendsViewHolder {
	 ImageView icon;
	 ImageView shareButton;
	 ImageView chatButton;
	 TextView shopNameView;
	 TextView contentView;
	 TextView timeView;
	 NoScrollGridView picGrid;
	 
	 final ShopTrendsListAdapter adapter;
	 
	 TrendsViewHolder(ShopTrendsListAdapter adapter) {
		 this.adapter = adapter;
	 }
}
