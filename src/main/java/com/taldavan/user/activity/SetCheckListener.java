/*
 * Switches one group's invoice type to company, which reveals the title field; the list is redrawn
 * only when the flag actually changes.
 */
package com.taldavan.user.activity;

import android.view.View;

class SetCheckListener implements View.OnClickListener {

	final OrderVerifyAdapter adapter;
	final int position;
	SetCheckListener(OrderVerifyAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		if(!adapter.companyBill[position]) {
			adapter.companyBill[position] = true;
			adapter.activity.adapter.notifyDataSetChanged();
		}
	}
}
