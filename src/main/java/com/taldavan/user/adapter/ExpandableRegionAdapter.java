/*
 * Two-level expandable list for picking a region. Groups are the children of region "1" in
 * RegionUtils, each group's children are that region's child regions, and each child row holds a
 * hidden grid of selectable sub-regions. Tapping a child's name toggles its grid through
 * ToggleGridClickListener. Tapping a grid cell goes through SubRegionAdapter and
 * RegionClickListener to the RegionSelectListener given here. The level passed in is handed to
 * RegionUtils.getSelectableRegions to decide which sub-regions appear.
 */
package com.taldavan.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.taldavan.user.R;
import com.taldavan.user.component.RegionUtils;
import com.taldavan.user.model.Region;

import java.util.List;

import newx.widget.NoScrollGridView;

public class ExpandableRegionAdapter extends BaseExpandableListAdapter {
    LayoutInflater inflater;
    RegionSelectListener listener;
    private List<Region> regions;
    /**
     * Passed unchanged to RegionUtils.getSelectableRegions for every child row's grid.
     */
    private int level;

    public ExpandableRegionAdapter(Context context, int l, RegionSelectListener listener) {
        inflater = LayoutInflater.from(context);
        level = l;
        this.listener = listener;
        // The group list is loaded once, here, and the regions field is not reassigned afterwards.
        regions = RegionUtils.getChildRegions("1");
    }

    public Object getChild(int groupPosition, int childPosition) {
        // Child lists are not cached: each call asks RegionUtils again, so getChild and
        // getChildrenCount read the same current data.
        List<Region> list = RegionUtils.getChildRegions(regions.get(groupPosition).region_id);
        return list.get(childPosition);
    }

    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        RegionHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_expand_second, null);
            holder = new RegionHolder(this);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.grid = ((NoScrollGridView) convertView.findViewById(R.id.gridView));
            convertView.setTag(holder);
        } else {
            holder = (RegionHolder) convertView.getTag();
        }
        Region region = (Region) getChild(groupPosition, childPosition);
        holder.name.setText(region.region_name);
        holder.name.setOnClickListener(new ToggleGridClickListener(this, holder));
        // The grid is hidden on every bind, recycled rows included, so an open grid does not carry
        // over to a different region.
        holder.grid.setVisibility(View.GONE);

        List<Region> subRegions = RegionUtils.getSelectableRegions(region.region_id, level);
        // A new SubRegionAdapter is built on each bind; it reaches the listener and inflater
        // through this adapter.
        SubRegionAdapter subRegionAdapter = new SubRegionAdapter(this, subRegions);

        holder.grid.setAdapter(subRegionAdapter);
        return convertView;
    }

    public int getChildrenCount(int groupPosition) {
        List<Region> regions = RegionUtils.getChildRegions(this.regions.get(groupPosition).region_id);
        // A null list from RegionUtils counts as no children.
        return regions == null ? 0 : regions.size();
    }

    public Object getGroup(int groupPosition) {
        return regions.get(groupPosition);
    }

    public int getGroupCount() {
        return regions == null ? 0 : regions.size();
    }

    public long getGroupId(int groupPosition) {
        return 0;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        RegionHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_text, null);
            holder = new RegionHolder(this);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (RegionHolder) convertView.getTag();
        }

        Region region = (Region) getGroup(groupPosition);
        holder.name.setText(region.region_name);
        return convertView;
    }

    public boolean hasStableIds() {
        return false;
    }

    /**
     * Children cannot be selected as list items; choices come only through the name and grid click
     * listeners.
     */
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
