/*
 * Fills the message center list from server replies and tells the list view whether more pages may
 * follow.
 */
package com.taldavan.user.activity;

import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.MessageDetail;
import com.taldavan.user.model.MessageDetailList;

import java.util.List;

import newx.component.net.Result;

class MessageCenterRequestCallback extends LoggedInElsewhereListener{
	final MessageCenterActivity activity;
	
	MessageCenterRequestCallback(MessageCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNoResponse(String tag) {
		super.onNoResponse(tag);
		// A timed-out request still ends the list's loading state, reporting that no more data is
		// available.
		activity.listView.loadComplete(false);
	}

	@Override
	public void onRequestFinish(Result result) {
		super.onRequestFinish(result);
		if(result.tag.equals(activity.requestTag)){
			MessageDetailList model = (MessageDetailList)result.data;
			final List<MessageDetail> list = model.list;
			// pageStart above 0 means a later page, so true is passed to setItems; the first page
			// passes false.
			activity.adapter.setItems(list, activity.pageStart > 0);
			// A full page of 10 items means more may follow; 7 items or a null list ends paging.
			activity.listView.loadComplete(list != null && list.size() == 10);
		}
	}
}
