/*
 * Saves one keyword to the local search history on its own thread, which keeps the save off
 * whichever thread calls start.
 */
package com.taldavan.user.activity;

import com.taldavan.user.component.LocalDataAdaptor;

class SearchKeywordThread extends Thread {
	
	final SearchActivity activity;
	final String keyword;

	SearchKeywordThread(SearchActivity activity, String keyword) {
		this.activity = activity;
		this.keyword = keyword;
	}

	@Override
	public void run() {
		// 保存到搜索历史
		LocalDataAdaptor.getInstance().saveSearchHistory(keyword);
	}

}
