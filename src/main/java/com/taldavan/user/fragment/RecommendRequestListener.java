/*
 * Receives recommend responses. A no-response ends the list's loading state. A finished result
 * carrying the current requestTag rebuilds the adapter from its banners and goods when retcode is
 * "0", and ends loading either way.
 */
package com.taldavan.user.fragment;

import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.Banner;
import com.taldavan.user.model.Recommend;

import java.util.ArrayList;
import java.util.List;

import newx.component.net.Result;

class RecommendRequestListener extends LoggedInElsewhereListener {

	final RecommendFragment fragment;

	RecommendRequestListener(RecommendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onNoResponse(String tag) {
		super.onNoResponse(tag);
		fragment.listView.loadComplete(false);
	}

	@Override
	public void onRequestFinish(Result result) {
		super.onRequestFinish(result);
		if (result.tag.equals(fragment.requestTag)) {
			Recommend data = (Recommend) result.data;
			if ("0".equals(data.retcode)) {
				List<Banner> banners = data.adlist;
				// An absent banner list becomes empty, so that a Banner with type -1 can always be
				// put first.
				if (banners == null) {
					banners = new ArrayList<Banner>();
				}
				Banner banner = new Banner();
				banner.type = -1;
				banners.add(0, banner);
				// Each success builds a new adapter and replaces the goods list, because addGoods
				// is called with loadMore false.
				fragment.adapter = new RecommendAdapter(fragment, fragment.getActivity());
				fragment.listView.setAdapter(fragment.adapter);
				fragment.adapter.setBanners(banners);
				fragment.adapter.addGoods(data.list, false);
			}
			fragment.listView.loadComplete(false);
		}
	}
}
