/*
 * Hands each tapped view unchanged to the route screen's nodeClick, so one listener can be set on
 * several views.
 */
package com.taldavan.user.activity;

import android.view.View;

class RouteNodeClickListener implements View.OnClickListener {
	
	final RoutePlanActivity activity;

	RouteNodeClickListener(RoutePlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.nodeClick(v);
	}

}
