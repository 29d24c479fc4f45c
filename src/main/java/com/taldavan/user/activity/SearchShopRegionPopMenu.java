/*
 * Offers an "all" row plus each region parsed from the default region's id as a drop-down filter
 * for shop search. Row 0 maps back to the default region id and row n maps to regions.get(n - 1),
 * so labels holds one more entry than regions. Any pick sets the activity's regionId and label,
 * reloads shops from page 0 and closes the menu.
 */
package com.taldavan.user.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.taldavan.user.R;
import com.taldavan.user.adapter.GoodsPopupAdapter;
import com.taldavan.user.component.RegionUtils;
import com.taldavan.user.model.Region;
import com.taldavan.user.util.UserSession;

import java.util.List;

class SearchShopRegionPopMenu implements AdapterView.OnItemClickListener {
	
	final SearchShopActivity activity;
	private PopupWindow popupWindow;
	private ListView listView;
	private GoodsPopupAdapter adapter;
	private final int width;
	private List<Region> regions;
	private CharSequence[] labels;

	@SuppressWarnings("deprecation")
	public SearchShopRegionPopMenu(SearchShopActivity activity, Context context) {
		this.activity = activity;
		width = 150;
		// UserSession.defaultRegion must be set before this menu is built, because its id is
		// parsed here.
		regions = RegionUtils.parseRegionIds(UserSession.defaultRegion.region_id);
		// With 3 parsed regions, labels holds 4 entries: index 0 for all and indexes 1 to 3 for
		// the regions in list order.
		labels = new CharSequence[regions.size() + 1];
		labels[0] = "全部";
		for (int i = 0; i < regions.size(); i++) {
			labels[i+1] = regions.get(i).region_name;
		}
		View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.widget_popmenu, null);
		view.setBackgroundResource(R.drawable.bg_search_popmenu);
		listView = (ListView) view.findViewById(R.id.listView);
		adapter = new GoodsPopupAdapter(context, labels, null);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		popupWindow = new PopupWindow(view, width, LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public void showAt(View view) {
		// The window is shifted left by half its width, 75 pixels, and placed 20 pixels below the
		// anchor. Its flags are applied through update after it is shown.
		popupWindow.showAsDropDown(view, -width / 2, 20);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// For example, position 0 restores the default id, while position 2 takes
		// regions.get(1).region_id.
		activity.regionId = position == 0 ? UserSession.defaultRegion.region_id : regions.get(position - 1).region_id;
		activity.regionText.setText(labels[position]);
		// Shops are reloaded even when the same row is picked again.
		activity.loadShops(false, 0);
		popupWindow.dismiss();
	}

}
