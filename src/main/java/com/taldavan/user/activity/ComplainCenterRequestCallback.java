/*
 * Feeds complaint list results into the activity's adapter. It ends the list's loading state with
 * false on both the success path and the no-response path.
 */
package com.taldavan.user.activity;

import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.ComplainList;

import newx.component.net.Result;

class ComplainCenterRequestCallback extends LoggedInElsewhereListener
{
	final ComplainCenterActivity activity;

	ComplainCenterRequestCallback(ComplainCenterActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public void onNoResponse(String tag)
	{
		super.onNoResponse(tag);
		activity.listView.loadComplete(false);
	}

	@Override
	public void onRequestFinish(Result result)
	{
		super.onRequestFinish(result);
		if (result.tag.equals(activity.requestId))
		{
			ComplainList complainList = (ComplainList) result.data;
			// Page 0 replaces the shown items and any later page appends, e.g. page 2 adds to what
			// pages 0 and 1 loaded.
			activity.adapter.setItems(complainList.list, activity.page > 0);
			activity.listView.loadComplete(false);
		}
	}
}
