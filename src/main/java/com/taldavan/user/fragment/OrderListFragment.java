/*
 * Shows one order list whose type comes from section_number, while BaseListFragment does the
 * paging, requests and reply handling. This subclass gives bindList its adapter and list, builds
 * the request parameters for a start index, and pulls the rows from an OrderList reply. After each
 * load it tells OrderCenterActivity whether this type's list is empty.
 */
package com.taldavan.user.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taldavan.user.R;
import com.taldavan.user.activity.OrderCenterActivity;
import com.taldavan.user.adapter.OrderCenterAdapter;
import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.OrderInfo;
import com.taldavan.user.model.OrderList;
import com.taldavan.user.util.UserSession;
import com.taldavan.user.widget.WjListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class OrderListFragment extends BaseListFragment<OrderInfo> {
	OrderCenterAdapter orderAdapter;
	private int orderType;
	private LoggedInElsewhereListener requestCallback = new PagedListRequestCallback(this);

	private void bindViews(View v) {
		WjListView listView = (WjListView) v.findViewById(R.id.listView);
		orderAdapter = new OrderCenterAdapter(getActivity(), orderType);
		bindList(listView, orderAdapter);
		listView.setOnItemClickListener(new OrderItemClickListener(this));
	}

	@Override
	protected RequestParams buildRequest(int start) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("app", "api_user");
		params.put("vs_act", "getorder");
		// Needs a signed-in user, since currentUser is read without a null check.
		params.put("account", UserSession.currentUser.username);
		params.put("uuid", UserSession.currentUser.uuid);
		// The server's order type is one above the tab index: section 0 sends ordertype 1.
		params.put("ordertype", "" + (orderType + 1));
		params.put("start", "" + start);
		// Pages are ten rows long; start is the offset the base class passes in.
		params.put("count", "10");
		return new RequestParams(this, params, OrderList.class);
	}

	@Override
	protected List<OrderInfo> parseList(Object obj) {
		return ((OrderList) obj).list;
	}

	/**
	 * The hosting activity must be an OrderCenterActivity; the tab at orderType is told whether
	 * the adapter is empty.
	 */
	@Override
	protected void onLoadComplete() {
		((OrderCenterActivity) getActivity()).refreshTab(orderType, orderAdapter.isEmpty());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// orderType is read before bindViews because the adapter is built with it.
		orderType = getArguments().getInt("section_number");
		View rootView = inflater.inflate(R.layout.fragment_collection, container, false);
		bindViews(rootView);
		return rootView;
	}
}
