/*
 * Builds a "province city region" label for a picked region by looking up its parent and
 * grandparent through RegionUtils, and shows it in the bank card screen's region field.
 */
package com.taldavan.user.activity;

import com.taldavan.user.adapter.RegionSelectListener;
import com.taldavan.user.component.RegionUtils;
import com.taldavan.user.model.Region;

class BankCardRegionListener implements RegionSelectListener {
	
	final BankCardDetailActivity activity;
	
	BankCardRegionListener(BankCardDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRegionSelected(Region region) {
		Region city = RegionUtils.findRegionById(region.parent_id);
		Region province = RegionUtils.findRegionById(city.parent_id);
		
		activity.regionText.setText(province.region_name + " " + city.region_name + " " + region.region_name);
	}

}
