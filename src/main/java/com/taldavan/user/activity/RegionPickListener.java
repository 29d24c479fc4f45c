/*
 * Forwards a region chosen through the region selection callback to the region activity's
 * selectRegion.
 */
package com.taldavan.user.activity;

import com.taldavan.user.adapter.RegionSelectListener;
import com.taldavan.user.model.Region;

class RegionPickListener implements RegionSelectListener {

	final RegionActivity activity;

	RegionPickListener(RegionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRegionSelected(Region region) {
		activity.selectRegion(region);
	}

}
