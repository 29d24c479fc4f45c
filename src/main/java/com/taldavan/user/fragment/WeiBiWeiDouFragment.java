/*
 * Shows one section and category of the user's records as a paged list, 10 per request.
 * onCreateView reads the section and the "bdMark" argument, builds the list and loads the first
 * page. Load-more and setDateRange also go through loadPage. loadPage stores the offset and
 * request tag in package-private fields and sends the reply to WeiBiListCallback.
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
import com.taldavan.user.adapter.WeiBiWeiDouAdapter;
import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.WeiBiWeiDouList;
import com.taldavan.user.util.ApiUrls;
import com.taldavan.user.util.UserSession;
import com.taldavan.user.widget.WjListView;

import java.util.HashMap;
import java.util.Map;

import newx.component.net.HttpRequest;
import newx.util.Utils;

@SuppressLint("ValidFragment")
public class WeiBiWeiDouFragment extends Fragment {
	WjListView listView;
	WeiBiWeiDouAdapter adapter;
	int section;
	int offset;
	private String category;
	String requestTag;
	private String startTime;
	private String endTime;

	private LoggedInElsewhereListener callback = new WeiBiListCallback(this);

	void loadPage(int offset, boolean showProgress) {
		// Without a logged-in user it opens the login screen and sends nothing.
		if (UserSession.currentUser == null) {
			startActivity(new Intent(getActivity(), LoginActivity.class));
			return;
		}

		this.offset = offset;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("app", "api_user");
		params.put("vs_act", "getweibi");
		params.put("account", UserSession.currentUser.username);
		params.put("uuid", UserSession.currentUser.uuid);
		// The "bdMark" argument is sent as category; getString gives null when it is absent.
		params.put("category", category);
		// Section 0 sends type "1".
		params.put("type", String.valueOf(section + 1));
		params.put("starttime", Utils.isEmpty(startTime) ? "" : startTime);
		params.put("endtime", Utils.isEmpty(endTime) ? "" : endTime);
		params.put("start", String.valueOf(offset));
		params.put("count", "10");
		requestTag = HttpRequest.getInstance().get(getActivity(), ApiUrls.getIndexUrl(), params,
				WeiBiWeiDouList.class, callback, showProgress);
	}

	private void initView(View rootView) {
		listView = (WjListView) rootView.findViewById(R.id.listView);
		adapter = new WeiBiWeiDouAdapter(getActivity(), section);
		listView.setAdapter(adapter);
		listView.setOnLoadListener(new WeiBiWeiDouLoadListener(this));
	}

	public void setDateRange(String startTime, String endTime) {
		this.startTime = startTime;
		this.endTime = endTime;
		// A new range restarts from offset 0 without a progress indicator.
		loadPage(0, false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Both arguments are read before initView, since the adapter is built with section.
		section = getArguments().getInt("section_number");
		category = getArguments().getString("bdMark");

		View rootView = inflater.inflate(R.layout.xlist_view, container, false);
		initView(rootView);
		loadPage(0, false);
		return rootView;
	}
}
