/*
 * Grid-cell click handler that passes its region to the RegionSelectListener of the outer
 * ExpandableRegionAdapter, reached through SubRegionAdapter.owner; with no listener the click is
 * ignored.
 */
package com.taldavan.user.adapter;

import android.view.View;

import com.taldavan.user.model.Region;

class RegionClickListener
        implements View.OnClickListener {
    final SubRegionAdapter owner;
    final Region region;

    RegionClickListener(SubRegionAdapter owner, Region region) {
        this.owner = owner;
        this.region = region;
    }

    public void onClick(View v) {
        if (owner.owner.listener != null)
            owner.owner.listener.onRegionSelected(region);
    }
}
