/*
 * Handles list results for WeiBiWeiDouFragment: it fills the adapter, reports the total for the
 * fragment's section to the hosting FinanceWeiBiWeiDouActivity, which the cast requires, and ends
 * the list's loading state.
 */
package com.taldavan.user.fragment;

import android.view.View;

import com.taldavan.user.activity.FinanceWeiBiWeiDouActivity;
import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.WeiBiWeiDou;
import com.taldavan.user.model.WeiBiWeiDouList;

import java.util.List;

import newx.component.net.Result;

class WeiBiListCallback extends LoggedInElsewhereListener{
	final WeiBiWeiDouFragment fragment;
	
	WeiBiListCallback(WeiBiWeiDouFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onRequestFinish(Result result) {
		super.onRequestFinish(result);
		if(result.tag.equals(fragment.requestTag)){
			WeiBiWeiDouList data = (WeiBiWeiDouList) result.data;
			List<WeiBiWeiDou> list = data.list;
			// Success with items appends when offset is above 0 and replaces at 0; success with an
			// empty later page changes neither the items nor the total.
			if("0".equals(data.retcode) && list != null && list.size() != 0){
				fragment.listView.setVisibility(View.VISIBLE);
				fragment.adapter.setItems(list, fragment.offset > 0);
				((FinanceWeiBiWeiDouActivity) fragment.getActivity()).setTotal(data.total, fragment.section);
			}else if(!"0".equals(data.retcode) || fragment.offset == 0){
				// A non-zero retcode, or an empty first page, clears or keeps items depending on
				// offset and shows a total of "0".
				fragment.adapter.setItems(null, fragment.offset > 0);
				((FinanceWeiBiWeiDouActivity) fragment.getActivity()).setTotal("0", fragment.section);
			}
			// More pages are reported only for exactly 10 items.
			fragment.listView.loadComplete(list != null && list.size() == 10);
		}
	}
	
	@Override
	public void onNoResponse(String tag) {
		super.onNoResponse(tag);
		// Unlike onRequestFinish, this ends the loading state for any tag.
		fragment.listView.loadComplete(false);
	}
	
}
