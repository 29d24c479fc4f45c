/*
 * Click handler on a child region's name that shows its sub-region grid when hidden and hides it
 * when visible; GONE also releases the grid's space.
 */
package com.taldavan.user.adapter;

import android.view.View;

class ToggleGridClickListener implements View.OnClickListener {
    final ExpandableRegionAdapter owner;
    final RegionHolder holder;

    ToggleGridClickListener(ExpandableRegionAdapter owner, RegionHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    public void onClick(View v) {
        holder.grid.setVisibility(holder.grid.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
