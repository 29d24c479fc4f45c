/*
 * Lets the user choose what the search screen looks for, from a drop-down whose labels come from
 * the search_popmenu array, paired with three icons. The chosen index is stored as
 * activity.searchType and its label is shown in the category text, and nothing is loaded here.
 * Index order ties labels, icons and searchType together, so position 1 gives searchType 1, the
 * second label and the second icon.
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

class SearchPopMenu implements AdapterView.OnItemClickListener {
	
	final SearchActivity activity;
	private PopupWindow popupWindow;
	private ListView listView;
	private GoodsPopupAdapter adapter;
	private int[] icons;
	private CharSequence[] labels;
	private final int width;

	@SuppressWarnings("deprecation")
	public SearchPopMenu(SearchActivity activity, Context context) {
		this.activity = activity;
		// The adapter pairs these icons with the labels by index, so the array order must follow
		// the order of the resource labels.
		icons = new int[] { R.drawable.popmenu_task, R.drawable.popmenu_goods, R.drawable.popmenu_shop };
		width = 150;
		labels = context.getResources().getTextArray(R.array.search_popmenu);
		View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.widget_popmenu, null);
		view.setBackgroundResource(R.drawable.bg_search_popmenu);
		listView = (ListView) view.findViewById(R.id.listView);
		adapter = new GoodsPopupAdapter(context, labels, icons);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		popupWindow = new PopupWindow(view, width, LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public void showAt(View view) {
		// The window is shifted left by half its width, 75 pixels, and placed 20 pixels below the
		// anchor.
		popupWindow.showAsDropDown(view, -width / 2, 20);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// The focus and outside-touch flags are changed on a window that is already showing, so
		// update is called to apply them.
		popupWindow.update();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Unlike the goods sort menu, every pick is stored and shown, even if it matches the
		// current type.
		activity.searchType = position;
		activity.categoryText.setText(labels[position]);
		popupWindow.dismiss();
	}

}
