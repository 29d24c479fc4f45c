/*
 * Handles the reply to a collect or uncollect request sent by CollectionAdapter.
 */
package com.taldavan.user.adapter;

import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.Collection;
import com.taldavan.user.model.SimpleModel;

import newx.component.net.Result;

class CollectCallback extends LoggedInElsewhereListener{
	final CollectionAdapter adapter;
	
	CollectCallback(CollectionAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onNoResponse(String tag) {
		super.onNoResponse(tag);
	}

	@Override
	public void onRequestFinish(Result result) {
		super.onRequestFinish(result);
		// The reply tag maps back to the item recorded in pendingRequests; replies not found there
		// are ignored.
		Collection collection = adapter.pendingRequests.get(result.tag);
		if(collection==null){
			return;
		}
		SimpleModel model = (SimpleModel) result.data;
		if("0".equals(model.retcode)){
			// The local flag is flipped only on retcode "0", matching the action that was just
			// sent.
			collection.collected = !collection.collected;
			adapter.notifyDataSetChanged();
		}
	}
	
}
