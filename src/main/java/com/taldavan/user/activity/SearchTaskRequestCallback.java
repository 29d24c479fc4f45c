/*
 * Handles search results: it fills the task adapter and tells the list whether another page may
 * follow.
 */
package com.taldavan.user.activity;

import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.TaskList;

import newx.component.net.Result;

class SearchTaskRequestCallback extends LoggedInElsewhereListener {

	final SearchTaskActivity activity;
	
	SearchTaskRequestCallback(SearchTaskActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onNoResponse(String tag) {
		super.onNoResponse(tag);
		activity.listView.loadComplete(false);
	}
	
	@Override
	public void onRequestFinish(Result result) {
		super.onRequestFinish(result);
		// A result whose tag differs from the current request handle is ignored, so a stale search
		// cannot overwrite the list.
		if (result.tag.equals(activity.requestHandle)) {
			TaskList tasks = (TaskList) result.data;
			// Items are appended when the activity's offset is above zero and replace the list
			// when it is zero.
			activity.taskAdapter.setItems(tasks.list, activity.offset > 0);
			// Only a page of exactly 10 tasks keeps load-more open; 7 tasks or a null list ends
			// it.
			activity.listView.loadComplete(tasks.list != null && tasks.list.size() == 10);
		}
		
		
	}
	
}
