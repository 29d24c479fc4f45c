/*
 * Region picker screen. onCreate builds the layout, then wires up four parts: a search box whose
 * text watcher is built with this activity, a search result list, a label for the session's
 * current region, a grid of regions loaded from local data, and an expandable region list.
 * selectRegion stores a chosen region in UserSession.locatedRegion and closes the screen. The
 * item, grid, pick and click listeners are each constructed with this activity as their argument.
 */
package com.taldavan.user.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taldavan.user.R;
import com.taldavan.user.adapter.ExpandableRegionAdapter;
import com.taldavan.user.adapter.RegionAdapter;
import com.taldavan.user.component.LocalDataAdaptor;
import com.taldavan.user.model.Region;
import com.taldavan.user.util.CommonUtils;
import com.taldavan.user.util.UserSession;

import java.util.List;

import newx.app.BaseActivity;

public class RegionActivity extends BaseActivity {
	EditText searchText;
	ListView searchListView;
	RegionAdapter searchAdapter;
	LinearLayout regionLayout;

	List<Region> regions;
	private GridView gridView;
	private RegionGridAdapter gridAdapter;
	private ExpandableListView expandableList;
	private ExpandableRegionAdapter expandableAdapter;

	private TextView currentRegion;
	LayoutInflater inflater;

	private void initSearch() {
		searchListView = (ListView) findViewById(R.id.searchListView);
		searchAdapter = new RegionAdapter(this);
		searchListView.setAdapter(searchAdapter);
		searchListView.setOnItemClickListener(new RegionItemClickListener(this));
	}

	/**
	 * This writes UserSession.locatedRegion, a separate field from UserSession.region, which
	 * initCurrent displays. It then finishes, so the previous screen shows again.
	 */
	final void selectRegion(Region region) {
		UserSession.locatedRegion = region;
		finish();
	}

	private void initSearchText() {
		searchText = (EditText) findViewById(R.id.searchText);
		ImageView icon = (ImageView) findViewById(R.id.delete_icon);
		CommonUtils.bindClearButton(searchText, icon);
		searchText.addTextChangedListener(new RegionSearchWatcher(this));
	}

	private void initCurrent() {
		currentRegion = (TextView) findViewById(R.id.current);
		// With no session region the label is hidden, but its click listener is still attached
		// below.
		if (UserSession.region != null)
			currentRegion.setText(UserSession.region.region_name);
		else
			currentRegion.setVisibility(View.GONE);
		currentRegion.setOnClickListener(new CurrentRegionClickListener(this));
	}

	private void initGrid() {
		// regions is loaded here, before the grid adapter is created and attached. The argument 5
		// is passed to loadRegions as is.
		regions = LocalDataAdaptor.getInstance().loadRegions(5);
		gridView = (GridView) findViewById(R.id.gridView);
		gridAdapter = new RegionGridAdapter(this);
		gridView.setAdapter(gridAdapter);
	}

	private void initExpandable() {
		expandableList = (ExpandableListView) findViewById(R.id.expandableListView);
		// The value 1 and the pick listener are passed straight to ExpandableRegionAdapter; the
		// listener holds this activity.
		expandableAdapter = new ExpandableRegionAdapter(this, 1,
				new RegionPickListener(this));
		expandableList.setAdapter(expandableAdapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.region);
		inflater = LayoutInflater.from(this);

		regionLayout = (LinearLayout) findViewById(R.id.regionLayout);
		// initSearchText runs before initSearch, so searchListView and searchAdapter are still
		// null when the text watcher is attached. They are only set by the last call here.
		initSearchText();
		initCurrent();
		initGrid();
		initExpandable();
		initSearch();
	}
}
