/*
 * Switches one group's invoice type back to personal, which hides the title field; the list is
 * redrawn only when the flag actually changes, so repeated taps do not redraw it.
 */
package com.taldavan.user.activity;

import android.view.View;

class ClearCheckListener implements View.OnClickListener {

	final OrderVerifyAdapter adapter;
	final int position;
	ClearCheckListener(OrderVerifyAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		if(adapter.companyBill[position]) {
			adapter.companyBill[position] = false;
			adapter.activity.adapter.notifyDataSetChanged();
		}
	}
}
