/*
 * Lists commission records for one section by implementing the request and parsing hooks that
 * BaseListFragment declares. The request carries the user's account, a type based on the section,
 * an optional date range and paging of 10. Each reply also sends its totals to the hosting
 * FinanceCommissionActivity. setDateRange stores the range and reloads through loadData.
 */
package com.taldavan.user.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taldavan.user.R;
import com.taldavan.user.activity.FinanceCommissionActivity;
import com.taldavan.user.activity.LoginActivity;
import com.taldavan.user.adapter.CommissionAdapter;
import com.taldavan.user.model.Commission;
import com.taldavan.user.model.CommissionList;
import com.taldavan.user.util.UserSession;
import com.taldavan.user.widget.WjListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import newx.util.Utils;

@SuppressLint("ValidFragment")
public class CommissionFragment extends BaseListFragment<Commission> {
	private WjListView listView;
	private int section;
	private String startTime;
	private String endTime;

	@Override
	protected RequestParams buildRequest(int offset) {
		if (UserSession.currentUser == null) {
			startActivity(new Intent(getActivity(), LoginActivity.class));
			// Returns null after opening the login screen when no user is logged in.
			return null;
		}

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("app", "api_user");
		params.put("vs_act", "getfee");
		params.put("account", UserSession.currentUser.username);
		params.put("uuid", UserSession.currentUser.uuid);
		// Types are 1-based: section 0 sends "1".
		params.put("type", "" + (section + 1));
		params.put("starttime", Utils.isEmpty(startTime) ? "" : startTime);
		params.put("endtime", Utils.isEmpty(endTime) ? "" : endTime);
		params.put("start", "" + offset);
		params.put("count", "10");
		return new RequestParams(this, params, CommissionList.class);
	}

	@Override
	protected List<Commission> parseList(Object data) {
		CommissionList res = (CommissionList) data;
		((FinanceCommissionActivity) getActivity()).updateTotals(res.recommend, res.total, section);
		return res.list;
	}

	public void setDateRange(String startTime, String endTime) {
		this.startTime = startTime;
		this.endTime = endTime;
		loadData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The section is read before the adapter is built, since the adapter takes it.
		section = getArguments().getInt("section_number");

		View rootView = inflater.inflate(R.layout.xlist_view, container, false);
		listView = (WjListView) rootView.findViewById(R.id.listView);
		CommissionAdapter adapter = new CommissionAdapter(getActivity(), section);
		bindList(listView, adapter);
		return rootView;
	}
}
