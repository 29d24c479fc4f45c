/*
 * Shows one section of the user's balance history as a paged list, 10 items per request.
 * onCreateView reads the section, builds the list and adapter and loads the first page. Load-more
 * goes through BalanceLoadListener, and setDateRange reloads from offset 0; both use loadPage.
 * loadPage stores the offset and the returned request tag in fields that BalanceCallback reads to
 * drop stale replies and to choose between replacing and appending.
 */
package com.taldavan.user.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taldavan.user.R;
import com.taldavan.user.activity.LoginActivity;
import com.taldavan.user.adapter.BalanceAdapter;
import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.BalanceList;
import com.taldavan.user.util.ApiUrls;
import com.taldavan.user.util.UserSession;
import com.taldavan.user.widget.WjListView;

import java.util.HashMap;
import java.util.Map;

import newx.component.net.HttpRequest;
import newx.util.Utils;

@SuppressLint("ValidFragment")
public class BalanceFragment extends Fragment {
	WjListView listView;
	BalanceAdapter adapter;
	String requestTag;
	int offset;
	private int section;
	private String startTime;
	private String endTime;

	private LoggedInElsewhereListener callback = new BalanceCallback(this);

	void loadPage(int offset, boolean showProgress) {
		// Without a logged-in user it opens the login screen and sends nothing.
		if (UserSession.currentUser == null) {
			startActivity(new Intent(getActivity(), LoginActivity.class));
			return;
		}

		// 分页序号对应的查询类型
		String type = "0";
		// Section to type: 0 gives "0", 1 gives "2", 2 gives "4", 3 gives "5"; any other section
		// keeps "0".
		if (section == 0)
			type = "0";
		else if (section == 1)
			type = "2";
		else if (section == 2)
			type = "4";
		else if (section == 3)
			type = "5";
		// Set before the request so the callback can tell a first page (offset 0) from a later
		// one.
		this.offset = offset;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("app", "api_user");
		params.put("vs_act", "getremainder");
		params.put("account", UserSession.currentUser.username);
		params.put("uuid", UserSession.currentUser.uuid);

		params.put("type", type);

		params.put("starttime", Utils.isEmpty(startTime) ? "" : startTime);
		params.put("endtime", Utils.isEmpty(endTime) ? "" : endTime);
		params.put("start", String.valueOf(offset));
		params.put("count", "10");
		requestTag = HttpRequest.getInstance().get(getActivity(), ApiUrls.getIndexUrl(), params,
				BalanceList.class, callback, showProgress);
	}

	private void initView(View rootView) {
		listView = (WjListView) rootView.findViewById(R.id.listView);
		adapter = new BalanceAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setOnLoadListener(new BalanceLoadListener(this));
	}
	
	public void setDateRange(String startTime, String endTime) {
		this.startTime = startTime;
		this.endTime = endTime;
		loadPage(0, false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// getInt returns 0 when the key is absent, which selects the first section.
		section = getArguments().getInt("section_number");

		View rootView = inflater.inflate(R.layout.xlist_view, container, false);
		initView(rootView);
		loadPage(0, false);
		return rootView;
	}
}
