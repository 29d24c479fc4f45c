/*
 * Click handler for the after-sales submit button that passes the click straight to the activity's
 * submit method.
 */
package com.taldavan.user.activity;

import android.view.View;
import android.view.View.OnClickListener;

class OrderAfterSalesSubmitClickListener implements OnClickListener{
	final OrderApplyAfterSalesActivity activity;
	
	OrderAfterSalesSubmitClickListener(OrderApplyAfterSalesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submit();
	}
}
