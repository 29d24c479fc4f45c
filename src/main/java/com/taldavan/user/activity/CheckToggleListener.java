/*
 * Toggles whether an invoice is requested for one order group, then asks the activity's adapter to
 * redraw so the bill rows follow the new flag.
 */
package com.taldavan.user.activity;

import android.view.View;

class CheckToggleListener implements View.OnClickListener {

	final OrderVerifyAdapter adapter;
	final int position;
	CheckToggleListener(OrderVerifyAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		adapter.checked[position] = !adapter.checked[position];
		adapter.activity.adapter.notifyDataSetChanged();
	}
}
