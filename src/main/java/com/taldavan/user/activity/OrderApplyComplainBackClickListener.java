/*
 * Click handler that starts AfterSalesActivity and then finishes the complaint screen, so Back
 * does not return to the complaint form.
 */
package com.taldavan.user.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class OrderApplyComplainBackClickListener implements OnClickListener{
	final OrderApplyComplainActivity activity;
	
	OrderApplyComplainBackClickListener(OrderApplyComplainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, AfterSalesActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
