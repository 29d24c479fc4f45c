/*
 * Click handler that sends the complaint screen to its complaint center through
 * gotoComplainCenter.
 */
package com.taldavan.user.activity;

import android.view.View;
import android.view.View.OnClickListener;

class OrderApplyComplainClickListener implements OnClickListener{
	final OrderApplyComplainActivity activity;
	
	OrderApplyComplainClickListener(OrderApplyComplainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.gotoComplainCenter();
	}
}
