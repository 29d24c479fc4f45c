/*
 * Lists the user's coupons for one section through BaseListFragment's request and parsing hooks,
 * 10 per page. The request starts from the common user parameters from CommonUtils, then adds the
 * action, the 1-based type and the paging. A null reply yields a null list rather than throwing.
 */
package com.taldavan.user.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taldavan.user.R;
import com.taldavan.user.adapter.CouponAdapter;
import com.taldavan.user.model.Coupon;
import com.taldavan.user.model.CouponList;
import com.taldavan.user.util.CommonUtils;
import com.taldavan.user.widget.WjListView;

import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class CouponFragment extends BaseListFragment<Coupon> {
	private WjListView listView;
	private CouponAdapter adapter;
	private int section;

	@Override
	protected RequestParams buildRequest(int offset) {
		Map<String, Object> params = CommonUtils.getUserParams();
		params.put("vs_act", "getcouponlist");
		// Section 0 sends type "1".
		params.put("type", String.valueOf(section + 1));
		params.put("start", "" + offset);
		params.put("count", "10");
		return new RequestParams(this, params, CouponList.class);
	}

	@Override
	protected List<Coupon> parseList(Object data) {
		CouponList res = (CouponList) data;
		return res == null ? null : res.list;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		section = getArguments().getInt("section_number");

		View rootView = inflater.inflate(R.layout.xlist_view, container, false);
		listView = (WjListView) rootView.findViewById(R.id.listView);
		adapter = new CouponAdapter(getActivity(), true);
		bindList(listView, adapter);
		return rootView;
	}
}
