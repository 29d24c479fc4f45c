/*
 * Opens the order detail screen for the tapped row of the order list, passing the order id.
 */
package com.taldavan.user.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.taldavan.user.activity.OrderDetailActivity;
import com.taldavan.user.model.OrderInfo;

class OrderItemClickListener implements OnItemClickListener {
	final OrderListFragment host;

	OrderItemClickListener(OrderListFragment host) {
		this.host = host;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows are counted from one here: position 1 reads adapter item 0, as in the other list
		// listeners.
		OrderInfo order = host.orderAdapter.getItem(position - 1);
		Intent intent = new Intent(host.getActivity(), OrderDetailActivity.class);
		intent.putExtra("order_id", order.id);
		host.startActivity(intent);
	}
}
