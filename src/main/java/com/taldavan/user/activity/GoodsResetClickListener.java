/*
 * Click handler that clears the goods activity's pending action to 0 and opens the spec dialog. A
 * spec chosen afterwards then triggers neither buy-now nor add-to-cart.
 */
package com.taldavan.user.activity;

import android.view.View;
import android.view.View.OnClickListener;

class GoodsResetClickListener implements OnClickListener{
	final GoodsActivity activity;
	
	GoodsResetClickListener(GoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.pendingAction = 0;
		activity.showSpecDialog();
	}
}
