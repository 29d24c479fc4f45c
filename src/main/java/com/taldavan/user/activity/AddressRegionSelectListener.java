/*
 * Handles a region pick on the address detail screen. It stores the chosen region's id on the
 * activity and shows a label built by looking up the region's parent and grandparent through
 * RegionUtils.
 */
package com.taldavan.user.activity;

import com.taldavan.user.component.RegionUtils;
import com.taldavan.user.model.Region;

class AddressRegionSelectListener implements com.taldavan.user.adapter.RegionSelectListener  {

    final DeliveryAddressDetailActivity activity;

    AddressRegionSelectListener(DeliveryAddressDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRegionSelected(Region region) {
        this.activity.regionId = region.region_id;
        Region parent = RegionUtils.findRegionById(region.parent_id);
        Region grandParent = RegionUtils.findRegionById(parent.parent_id);
        // The label runs grandparent, parent, then region: names A, B and C give "A B C".
        String regionText = grandParent.region_name + " " + parent.region_name + " " + region.region_name;
        this.activity.regionView.setText(regionText);
    }
}
