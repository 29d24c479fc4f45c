/*
 * Shows one section of the map-area list, chosen by section_number: 0 goods, 1 shops, 2 tasks.
 * onCreateView builds the matching adapter and click listener, then loadPage asks for the first
 * ten rows inside the map bounds from the arguments; load-more and filter taps call loadPage
 * again. Each request's tag is kept in requestTag so ListRequestCallback uses only the newest
 * reply, and it reads startOffset to tell the first page from later ones. For tasks, the row last
 * opened is remembered and reset on resume when the session holds an accept result or a task.
 */
package com.taldavan.user.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taldavan.user.R;
import com.taldavan.user.adapter.GoodsAdapter;
import com.taldavan.user.adapter.ShopAdapter;
import com.taldavan.user.adapter.TaskAdapter;
import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.GoodsList;
import com.taldavan.user.model.ShopList;
import com.taldavan.user.model.TaskList;
import com.taldavan.user.util.ApiUrls;
import com.taldavan.user.util.UserSession;
import com.taldavan.user.widget.WjListView;

import java.util.HashMap;
import java.util.Map;

import newx.component.net.HttpRequest;

public class MapListFragment extends Fragment {
	/**
	 * Index into loadPage's action and type arrays, so it must be 0, 1 or 2.
	 */
	int sectionType;
	GoodsAdapter goodsAdapter;
	ShopAdapter shopAdapter;
	TaskAdapter taskAdapter;
	WjListView listView;
	String requestTag;
	/**
	 * Task filter sent as the type parameter; FilterTabClickListener sets it to 0, 1, 2 or 4.
	 */
	int selectedFilter = 0;

	private void bindViews(View v) {
		listView = (WjListView) v.findViewById(R.id.listView);
		if (sectionType == 0) {
			goodsAdapter = new GoodsAdapter(getActivity());
			listView.setAdapter(goodsAdapter);
			listView.setOnItemClickListener(new GoodsItemClickListener(this));
		} else if (sectionType == 1) {
			shopAdapter = new ShopAdapter(getActivity());
			listView.setAdapter(shopAdapter);
			listView.setOnItemClickListener(new ShopItemClickListener(this));
		} else {
			v.setBackgroundResource(R.drawable.bg_task);
			// setPadding takes raw pixels, so this is 30 pixels on each side whatever the screen
			// density.
			v.setPadding(30, 30, 30, 30);
			taskAdapter = new TaskAdapter(getActivity());
			listView.setAdapter(taskAdapter);
			listView.setOnItemClickListener(new TaskItemClickListener(this));
			bindFilterButtons(v);
		}
		listView.setOnLoadListener(new ListLoadMoreListener(this));
	}

	/**
	 * Start index of the latest request; ListRequestCallback treats a value above zero as a later
	 * page.
	 */
	int startOffset;

	final void loadPage(boolean showLoading, int start) {
		// Stored before the request is sent so the reply handler sees the offset of this request.
		startOffset = start;
		// Both arrays are indexed by sectionType: section 1 sends getmapshoplist and expects a
		// ShopList.
		String[] actions = new String[] { "getmapgoodslist", "getmapshoplist", "getmaptasklist" };
		Class[] types = new Class[] { GoodsList.class, ShopList.class, TaskList.class };

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("app", "api_user");
		params.put("vs_act", actions[sectionType]);
		// The bounds come from the arguments that MapListPagerAdapter filled from the dialog, and
		// are sent as strings.
		params.put("leftlat", "" + getArguments().getDouble("leftlat"));
		params.put("leftlon", "" + getArguments().getDouble("leftlon"));
		params.put("rightlat", "" + getArguments().getDouble("rightlat"));
		params.put("rightlon", "" + getArguments().getDouble("rightlon"));
		params.put("regionid", "" + UserSession.defaultRegion.region_id);
		params.put("start", "" + start);
		// Page size of ten; ListRequestCallback takes a full ten-row reply to mean more rows may
		// follow.
		params.put("count", "10");
		if (sectionType == 2) {
			params.put("type", "" + selectedFilter);
			// With no signed-in user, account and uuid are sent as empty strings.
			params.put("account", UserSession.currentUser == null ? "" : UserSession.currentUser.username);
			params.put("uuid", UserSession.currentUser == null ? "" : UserSession.currentUser.uuid);
		}
		// Only the newest request's tag is kept, so replies to earlier requests no longer match
		// it.
		requestTag = HttpRequest.getInstance().get(getActivity(), ApiUrls.getIndexUrl(), params, types[sectionType],
				callback, showLoading);
	}

	private void bindFilterButtons(View v) {
		v.findViewById(R.id.all).setOnClickListener(new FilterTabClickListener(this, 0));
		v.findViewById(R.id.money).setOnClickListener(new FilterTabClickListener(this, 1));
		v.findViewById(R.id.weibi).setOnClickListener(new FilterTabClickListener(this, 2));
		v.findViewById(R.id.coupon).setOnClickListener(new FilterTabClickListener(this, 4));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		sectionType = getArguments().getInt("section_number");
		View rootView = inflater.inflate(R.layout.fragment_main_map_list, container, false);

		bindViews(rootView);

		// The first page loads as soon as the view exists, from offset 0 without the loading
		// indicator.
		loadPage(false, 0);

		return rootView;
	}

	/**
	 * -1 means no task row is waiting; TaskItemClickListener sets it to the opened row's adapter
	 * index.
	 */
	int pendingTaskIndex = -1;

	/**
	 * One callback serves every request this fragment sends and reaches the fragment through its
	 * host field.
	 */
	private LoggedInElsewhereListener callback = new ListRequestCallback(this);

	@Override
	public void onResume() {
		super.onResume();
		if (sectionType == 2) {
			// The row is reset only when a task row was opened and the session shows an accept
			// result above zero or a task; the marker then returns to -1 so the reset happens
			// once.
			if (pendingTaskIndex != -1 && (UserSession.taskAcceptResult > 0 || UserSession.task != null)) {
				taskAdapter.resetTaskState(pendingTaskIndex);
				pendingTaskIndex = -1;
			}
		}
	}
}
