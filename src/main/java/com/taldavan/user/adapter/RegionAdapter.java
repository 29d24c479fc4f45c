/*
 * Lists regions as single text rows using item_text, showing each region_name. setRegions replaces
 * the list and refreshes, and getView reuses rows through a RegionViewHolder stored in the view's
 * tag.
 */
package com.taldavan.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldavan.user.R;
import com.taldavan.user.model.Region;

import java.util.List;

public class RegionAdapter extends BaseAdapter {

	private List<Region> regions;
	private LayoutInflater inflater;

	public RegionAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the given list itself rather than a copy, so later changes to it show after the next
	 * refresh.
	 */
	public void setRegions(List<Region> regions) {
		this.regions = regions;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so nothing shows before setRegions is called.
		return regions == null ? 0 : regions.size();
	}

	@Override
	public Object getItem(int position) {
		return regions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RegionViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_text, null);
			holder = new RegionViewHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (RegionViewHolder) convertView.getTag();
		}
		Region region = regions.get(position);
		holder.nameView.setText(region.region_name);
		return convertView;
	}
}
