/*
 * Opens the order search screen on click, passing the order center's current keyword text as the
 * "keywords" extra.
 */
package com.taldavan.user.activity;

import android.content.Intent;
import android.view.View;

class OrderCenterSearchClickListener implements View.OnClickListener {
	final OrderCenterActivity activity;

	OrderCenterSearchClickListener(OrderCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, OrderSearchActivity.class);
		// The text is read at click time, so an empty field sends an empty string.
		intent.putExtra("keywords", activity.keywordInput.getText().toString());
		activity.startActivity(intent);
	}

}
