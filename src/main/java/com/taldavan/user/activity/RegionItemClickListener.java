/*
 * Selects the region tapped in the search results; the position is looked up in the search
 * adapter, so this listener fits only the search list.
 */
package com.taldavan.user.activity;

import android.view.View;
import android.widget.AdapterView;

import com.taldavan.user.model.Region;

class RegionItemClickListener implements AdapterView.OnItemClickListener {

	final RegionActivity activity;
	RegionItemClickListener(RegionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Region region = (Region) activity.searchAdapter.getItem(position);
		activity.selectRegion(region);
	}
}
