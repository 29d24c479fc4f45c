/*
 * Shows the goods sort options as a drop-down under a view and applies the chosen one. Labels come
 * from activity.sortLabels and keys from the parallel activity.sortValues, matched by index.
 * Picking a different key updates the activity's sort state, arrow and label and reloads goods
 * from page 0. Picking the current key only closes the menu.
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

class SearchGoodsPopMenu implements AdapterView.OnItemClickListener {
	
	final SearchGoodsActivity activity;
	private PopupWindow popupWindow;
	private ListView listView;
	private GoodsPopupAdapter adapter;
	/**
	 * Window width in pixels, which showAt also halves for its horizontal offset.
	 */
	private final int width;

	@SuppressWarnings("deprecation")
	public SearchGoodsPopMenu(SearchGoodsActivity activity, Context context) {
		this.activity = activity;
		width = 150;
		View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.widget_popmenu, null);
		view.setBackgroundResource(R.drawable.bg_search_popmenu);
		listView = (ListView) view.findViewById(R.id.listView);
		adapter = new GoodsPopupAdapter(context, activity.sortLabels, null);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		popupWindow = new PopupWindow(view, width, LayoutParams.WRAP_CONTENT);
		// A background drawable, even a transparent one, is what lets PopupWindow respond to
		// outside touches on older platform versions.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public void showAt(View view) {
		// The offset moves the window left by half its width, 75 pixels for a width of 150, and 20
		// pixels below the anchor.
		popupWindow.showAsDropDown(view, -width / 2, 20);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// Focus and outside-touch flags are set after showing, so update is needed to apply them
		// to the visible window.
		popupWindow.update();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Keys are compared by value, so picking the current sort skips the reload.
		if (!activity.sortValues[position].equals(activity.sortKey)) {
			activity.sortKey = activity.sortValues[position];
			activity.orderText.setText(activity.sortLabels[position]);
			activity.showSortArrow(activity.orderArrow);
			activity.loadGoods(false, 0);
		}
		popupWindow.dismiss();
	}

}
