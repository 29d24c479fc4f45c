/*
 * Grid adapter for the selectable sub-regions under one child row of ExpandableRegionAdapter. It
 * borrows the outer adapter's inflater and RegionHolder. Each cell's name gets a
 * RegionClickListener, which reports the region to the outer listener.
 */
package com.taldavan.user.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldavan.user.R;
import com.taldavan.user.model.Region;

import java.util.List;

class SubRegionAdapter extends BaseAdapter {
    final ExpandableRegionAdapter owner;
    private List<Region> regions;

    public SubRegionAdapter(ExpandableRegionAdapter owner, List<Region> regions) {
        this.owner = owner;
        this.regions = regions;
    }

    public int getCount() {
        // A null list from RegionUtils shows an empty grid.
        return regions == null ? 0 : regions.size();
    }

    public Object getItem(int position) {
        return regions.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        RegionHolder holder;
        if (convertView == null) {
            holder = new RegionHolder(this.owner);
            convertView = this.owner.inflater.inflate(R.layout.item_gridview_text, null);
            holder.name = ((TextView) convertView.findViewById(R.id.name));
            convertView.setTag(holder);
        } else {
            holder = (RegionHolder) convertView.getTag();
        }

        Region region = (Region) getItem(position);
        holder.name.setText(region.region_name);
        // Rebound on every call, so a recycled cell reports the region now at its position.
        holder.name.setOnClickListener(new RegionClickListener(this, region));
        return convertView;
    }
}
