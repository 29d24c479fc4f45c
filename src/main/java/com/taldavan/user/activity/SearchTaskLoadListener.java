/*
 * Passes the list's load-more requests to the search screen, along with the offset the list
 * supplies and true as the first argument.
 */
package com.taldavan.user.activity;

import newx.widget.XListView.OnLoadListener;

class SearchTaskLoadListener implements OnLoadListener {

	final SearchTaskActivity activity;
	
	SearchTaskLoadListener(SearchTaskActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void load(int offset) {
		activity.loadTasks(true, offset);
	}

}
