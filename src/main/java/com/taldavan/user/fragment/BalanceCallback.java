/*
 * Handles replies to BalanceFragment's page requests and tells its list whether more pages may
 * follow.
 */
package com.taldavan.user.fragment;

import android.view.View;

import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.BalanceInfo;
import com.taldavan.user.model.BalanceList;

import java.util.List;

import newx.component.net.Result;

class BalanceCallback extends LoggedInElsewhereListener {
	final BalanceFragment fragment;

	BalanceCallback(BalanceFragment fragment) {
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
		// Replies whose tag differs from the fragment's latest request are ignored, since each
		// loadPage overwrites requestTag.
		if (result.tag.equals(fragment.requestTag)) {
			BalanceList res = (BalanceList) result.data;
			List<BalanceInfo> items = res.list;
			if ("0".equals(res.retcode)) {
				fragment.listView.setVisibility(View.VISIBLE);
				fragment.adapter.setItems(items, fragment.offset > 0);
			} else {
				fragment.adapter.setItems(null, fragment.offset > 0);
			}
			
			// More is offered only after a full page of 10, the count loadPage asks for: 10 items
			// gives true, 7 gives false.
			fragment.listView.loadComplete(items != null && items.size() == 10);
		}
	}
}
