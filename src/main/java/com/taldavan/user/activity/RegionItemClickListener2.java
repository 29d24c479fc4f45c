/*
 * Selects the region a grid cell was bound to, captured when the cell was drawn, through the
 * adapter's activity.
 */
package com.taldavan.user.activity;

import android.view.View;

import com.taldavan.user.model.Region;

class RegionItemClickListener2 implements View.OnClickListener {
	
	final RegionGridAdapter adapter;
	final Region region;

	RegionItemClickListener2(RegionGridAdapter adapter, Region region) {
		this.adapter = adapter;
		this.region = region;
	}

	@Override
	public void onClick(View view) {
		adapter.activity.selectRegion(region);
	}

}
