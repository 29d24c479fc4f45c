/*
 * Updates the fans list when a request tagged with the activity's requestId finishes or gets no
 * response. Items go to setItems with pageIndex > 0 as the second argument, so the first page and
 * later pages are told apart. The divider is hidden while the adapter is empty.
 */
package com.taldavan.user.activity;

import com.taldavan.user.model.FansList;

import newx.component.net.OnHttpRequestListener;
import newx.component.net.Result;

class ShopAttentionRequestListener implements OnHttpRequestListener {
	
	final ShopAttentionActivity activity;
	
	ShopAttentionRequestListener(ShopAttentionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNoResponse(String tag) {
		if (tag.equals(activity.requestId)) {
			activity.listView.setDividerHeight(activity.adapter.isEmpty() ? 0 : 1);
			activity.listView.loadComplete(false);
		}
		
	}

	@Override
	public void onRequestFinish(Result result) {
		if (result.tag.equals((activity.requestId))) {
			FansList response = (FansList) result.data;			
				activity.adapter.setItems(response.list, activity.pageIndex > 0);
				activity.listView.setDividerHeight(activity.adapter.isEmpty() ? 0 : 1);
				// Ten or more items tell the list that another page may follow; fewer, or a null
				// list, end paging.
				activity.listView.loadComplete(response.list != null && response.list.size() >= 10);
			
	
		}	

	}

}
