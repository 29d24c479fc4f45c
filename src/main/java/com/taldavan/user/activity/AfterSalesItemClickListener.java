/*
 * Opens the after-sales detail screen for a tapped row, passing that row's refund id as the
 * "refund_id" extra. With no signed-in user it opens the login screen instead and reads no row.
 */
package com.taldavan.user.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.taldavan.user.model.RefundAfterSale;
import com.taldavan.user.util.UserSession;

/**
 * 售后详情跳转事件
 */
class AfterSalesItemClickListener implements AdapterView.OnItemClickListener {

	final AfterSalesActivity activity;

	AfterSalesItemClickListener(AfterSalesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (UserSession.currentUser == null) {
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
		} else {
			// The position is shifted down by one before the adapter lookup, so a tap at position
			// 1 reads adapter item 0.
			RefundAfterSale item = activity.adapter.getItem(position - 1);
			Intent intent = new Intent(activity, AfterSalesDetailActivity.class);
			intent.putExtra("refund_id", item.id);
			activity.startActivity(intent);
		}
	}
	
}
