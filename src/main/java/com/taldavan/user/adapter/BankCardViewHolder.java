/*
 * Caches a bank card row's four text views, so recycled rows skip findViewById.
 */
package com.taldavan.user.adapter;

import android.widget.TextView;

class BankCardViewHolder {
	BankCardAdapter adapter;

	BankCardViewHolder(BankCardAdapter adapter) {
		this.adapter = adapter;
	}

	TextView nameView;
	TextView bankView;
	TextView numberView;
	TextView addressView;
}
