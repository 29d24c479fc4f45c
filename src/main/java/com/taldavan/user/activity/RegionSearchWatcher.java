/*
 * Filters regions by name as the user types. An empty query shows the full region layout and hides
 * the search list, while a non-empty one hides the layout and fills the search list with matches.
 * Only afterTextChanged does any work.
 */
package com.taldavan.user.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.taldavan.user.component.RegionUtils;
import com.taldavan.user.model.Region;

import java.util.List;

import newx.util.Utils;

class RegionSearchWatcher implements TextWatcher {

	final RegionActivity activity;
	RegionSearchWatcher(RegionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		String value = activity.searchText.getText().toString().trim();
		if(Utils.isEmpty(value)) {
			activity.regionLayout.setVisibility(View.VISIBLE);
			activity.searchListView.setVisibility(View.GONE);
		}
		else {
			List<Region> regions = RegionUtils.searchRegionsByName(value);
			activity.regionLayout.setVisibility(View.GONE);
			
			// With no matches, the search list keeps its previous visibility and contents.
			if(regions != null && regions.size() > 0) {
				activity.searchListView.setVisibility(View.VISIBLE);
				
				activity.searchAdapter.setRegions(regions);
			}
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
}
