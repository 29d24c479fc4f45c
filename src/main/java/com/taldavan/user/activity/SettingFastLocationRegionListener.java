/*
 * After a region is picked, builds the name "province city region" from two parent lookups and
 * shows it in the area field. It then asks the activity to locate that area, passing the full name
 * and the city name separately.
 */
package com.taldavan.user.activity;

import com.taldavan.user.adapter.RegionSelectListener;
import com.taldavan.user.component.RegionUtils;
import com.taldavan.user.model.Region;

class SettingFastLocationRegionListener implements RegionSelectListener {
	
	final SettingFastLocationActivity activity;
	
	SettingFastLocationRegionListener(SettingFastLocationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRegionSelected(Region region) {
		Region city = RegionUtils.findRegionById(region.parent_id);
		Region province = RegionUtils.findRegionById(city.parent_id);
		
		String areaName = province.region_name + " " + city.region_name + " " + region.region_name;
		activity.areaText.setText(areaName);
		
		activity.lookupRegion(areaName, city.region_name);
	}

}
