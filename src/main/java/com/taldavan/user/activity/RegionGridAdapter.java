/*
 * Feeds the region activity's list into a grid of text cells, one per region, and a tap on a cell
 * reaches selectRegion. The adapter holds no copy of the data and reads activity.regions on every
 * call, so the grid shows whatever list the activity currently holds.
 */
package com.taldavan.user.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldavan.user.R;
import com.taldavan.user.model.Region;

class RegionGridAdapter extends BaseAdapter {
	
	final RegionActivity activity;

	RegionGridAdapter(RegionActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the grid draws nothing until regions are set.
		return activity.regions == null ? 0 : activity.regions.size();
	}

	@Override
	public Object getItem(int pos) {
		return activity.regions.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// Every item reports id 0.
		return 0;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		RegionGridViewHolder holder;
		// A fresh cell is inflated and its label cached in a holder. A recycled cell reuses the
		// holder stored in its tag.
		if (convertView == null) {
			convertView = activity.inflater.inflate(R.layout.item_gridview_text, null);
			holder = new RegionGridViewHolder(this);
			holder.label = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (RegionGridViewHolder) convertView.getTag();
		}

		Region region = activity.regions.get(pos);
		holder.label.setText(region.region_name);
		// A new listener is bound on every call because a recycled cell may now show a different
		// region.
		holder.label.setOnClickListener(new RegionItemClickListener2(this, region));
		return convertView;
	}
	
}
