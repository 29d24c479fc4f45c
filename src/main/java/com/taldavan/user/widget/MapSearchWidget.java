/*
 * Map search bar with three tabs and a text field. The tab constants are also indices into
 * tabViews and the values passed on: goods is 0, task 1 and shop 2, with shop selected at start.
 * Tapping a tab only changes the selection; the search button sends the current text and tab to
 * the FilterListener.
 */
package com.taldavan.user.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldavan.user.R;

public class MapSearchWidget extends LinearLayout implements
		View.OnClickListener {

	private EditText searchText;
	private int goodsTab = 0;
	private int shopTab = 2;
	private int taskTab = 1;
	private FilterListener searchListener;

	private TextView[] tabViews = new TextView[3];
	private int selectedTab = shopTab;

	public MapSearchWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.widget_map_search, this);
		searchText = (EditText) findViewById(R.id.text);
		tabViews[goodsTab] = (TextView) findViewById(R.id.goods);
		tabViews[goodsTab].setOnClickListener(this);
		tabViews[shopTab] = (TextView) findViewById(R.id.shop);
		tabViews[shopTab].setOnClickListener(this);
		tabViews[taskTab] = (TextView) findViewById(R.id.task);
		tabViews[taskTab].setOnClickListener(this);
		findViewById(R.id.search_btn).setOnClickListener(this);
	}

	private void submitSearch() {
		String text = searchText.getText().toString();
		if (searchListener != null) {
			// E.g. with the task tab selected, onSearch receives the text and 1; with no listener
			// set, the search is dropped.
			searchListener.onSearch(text, selectedTab);
		}
	}

	private void selectTab(int tab) {
		// Tapping the tab that is already selected changes nothing.
		if (selectedTab != tab) {
			tabViews[selectedTab].setBackgroundColor(android.R.color.transparent);
			tabViews[tab].setBackgroundColor(Color.parseColor("#4a4949"));
			selectedTab = tab;
		}
	}

	@Override
	public void onClick(View v) {
		// The tabs and the search button share this one click handler, dispatched by view id.
		switch (v.getId()) {
		case R.id.goods:
			selectTab(goodsTab);
			break;
		case R.id.shop:
			selectTab(shopTab);
			break;
		case R.id.task:
			selectTab(taskTab);
			break;
		case R.id.search_btn:
			submitSearch();
			break;
		}
	}

	public void setOnSearchListener(FilterListener searchListener) {
		this.searchListener = searchListener;
	}
}
