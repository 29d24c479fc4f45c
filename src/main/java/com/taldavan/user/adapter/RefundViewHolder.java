/*
 * Caches the six text views of a refund row, from time to status, so recycled rows skip lookups.
 */
package com.taldavan.user.adapter;

import android.widget.TextView;

class RefundViewHolder {
	RefundAfterSaleAdapter adapter;
	RefundViewHolder(RefundAfterSaleAdapter adapter){
		this.adapter = adapter;
	}
	TextView timeView;
	TextView shopNameView;
	TextView orderSnView;
	TextView optionView;
	TextView priceView;
	TextView statusView;
	
}
