/*
 * Selects the session's current region when its view is tapped. UserSession.region is read at
 * click time, not when the listener is built.
 */
package com.taldavan.user.activity;

import android.view.View;

import com.taldavan.user.util.UserSession;

class CurrentRegionClickListener implements View.OnClickListener {
	
	final RegionActivity activity;

	CurrentRegionClickListener(RegionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.selectRegion(UserSession.region);
	}
}
