/*
 * Caches one coupon row's text views so CouponAdapter avoids repeated findViewById lookups.
 */
package com.taldavan.user.dialog;

import android.widget.TextView;

class CouponViewHolder {

	final CouponAdapter adapter;
	TextView priceView;
	TextView valueView;
	TextView minView;
	TextView shopView;
	TextView expireView;
	
	CouponViewHolder(CouponAdapter couponadapter) {
		adapter = couponadapter;
	}
}
